/*
 * Builds the JSON form of an event made of a name and a string value, writing each under a key
 * returned by XorCodec.xorToString.
 */
package app.payload;

import org.json.JSONException;
import org.json.JSONObject;

import app.codec.XorCodec;

public class CustomEvent extends ReportPayload {
    String name;
    String value;

    public CustomEvent(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.name);
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
