/*
 * Carries the fields of a purchase-style event and serializes them into one flat JSONObject, each
 * under a key from XorCodec.xorToString. Three constructors fill more fields in turn, and the two
 * longer ones also record AppUtils.hasEmulatorInterface() when StateFlag.enabled is set. toJson
 * reads StateFlag.enabled again, so whether debugFlag is written depends on the flag at
 * serialization time, not at construction.
 */
package app.payload;

import org.json.JSONObject;

import app.codec.XorCodec;
import app.report.AppUtils;
import app.report.StateFlag;

public class PurchaseEvent extends ReportPayload {

    String key;
    String category;
    String action;
    String label;
    String source;
    double amount;
    String content;
    String term;
    String currency;
    String orderId;
    String extraOne;
    String extraTwo;

    /**
     * Stays false unless one of the longer constructors ran while StateFlag.enabled was true.
     */
    boolean debugFlag;

    /**
     * Leaves content, term, currency, orderId and both extras null and never consults StateFlag,
     * so debugFlag stays false.
     */
    public PurchaseEvent(String key, String category, String action, String label, String source, double amount) {
        this.key = key;
        this.category = category;
        this.action = action;
        this.label = label;
        this.source = source;
        this.amount = amount;
    }

    public PurchaseEvent(String key, String category, String action, String label, String source, double amount, String content, String term, String currency, String orderId) {
        this.key = key;
        this.category = category;
        this.action = action;
        this.label = label;
        this.source = source;
        this.amount = amount;
        this.content = content;
        this.term = term;
        this.currency = currency;
        this.orderId = orderId;

        // The flag is read once here; turning it on later does not fill debugFlag for objects
        // already built.
        if (StateFlag.enabled) {
            this.debugFlag = AppUtils.hasEmulatorInterface();
        }
    }

    public PurchaseEvent(String key, String category, String action, String label, String source, double amount, String content, String term, String currency, String orderId, String extraOne, String extraTwo) {
        this.key = key;
        this.category = category;
        this.action = action;
        this.label = label;
        this.source = source;
        this.amount = amount;
        this.content = content;
        this.term = term;
        this.currency = currency;
        this.orderId = orderId;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;

        if (StateFlag.enabled) {
            this.debugFlag = AppUtils.hasEmulatorInterface();
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            // Null string fields are left out of the result, since org.json put drops a key whose
            // value is null.
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.key);
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.category);
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.action);
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.label);
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.source);
            // put with a double throws JSONException for NaN or infinity; with amount = NaN the
            // first five fields are written, the exception skips every later put, and the partial
            // object is returned.
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.amount);
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.content);
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.term);
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.currency);
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.orderId);
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.extraOne);
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.extraTwo);

            if (StateFlag.enabled) {
                obj.put(XorCodec.xorToString(new byte[]{}, ""), this.debugFlag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
