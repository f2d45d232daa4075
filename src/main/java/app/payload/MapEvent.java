/*
 * Turns an event name and a Map of parameters into JSON, copying the map entry by entry into a
 * nested JSONObject.
 */
package app.payload;

import java.util.Map;

import org.json.JSONObject;

import app.codec.XorCodec;

public class MapEvent extends ReportPayload {

    Map<String, Object> params = null;

    String eventName;

    public MapEvent(String eventName, Map<String, Object> params) {
        this.eventName = eventName;

        this.params = params;
    }

    @Override
    public JSONObject toJson() {
        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put(XorCodec.xorToString(new byte[]{}, ""), this.eventName);

            if (this.params != null) {
                JSONObject jsonParams = new JSONObject();
                for (Map.Entry<String, Object> entry : this.params.entrySet()) {
                    // Each entry has its own try, so an entry whose put throws is printed and
                    // skipped while the remaining entries still go in.
                    try {
                        jsonParams.put(entry.getKey(), entry.getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The nested object is attached only after the loop, so it holds every entry that
                // was added without error.
                eventJson.put(XorCodec.xorToString(new byte[]{}, ""), jsonParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return eventJson;
    }
}
