/*
 * Wraps an event name and an already built JSONObject of parameters into one JSONObject, nesting
 * the parameters under a second key.
 */
package app.payload;

import org.json.JSONObject;

import app.codec.XorCodec;

public class JsonEvent extends ReportPayload {

    JSONObject params = null;

    String eventName;

    public JsonEvent(String eventName, JSONObject params) {
        this.eventName = eventName;

        this.params = params;
    }

    @Override
    public JSONObject toJson() {
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put(XorCodec.xorToString(new byte[]{}, ""), this.eventName);

            // With null params only the name entry is written, so the result has no parameter key
            // at all.
            if (this.params != null) {
                eventJson.put(XorCodec.xorToString(new byte[]{}, ""), this.params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return eventJson;
    }
}
