/*
 * Builds the JSON form of an event holding a name and a text string, each under a key from
 * XorCodec.xorToString.
 */
package app.payload;

import org.json.JSONException;
import org.json.JSONObject;

import app.codec.XorCodec;

public class NamedEvent extends ReportPayload {

    String name;
    String text;

    public NamedEvent(String name, String text) {
        this.name = name;
        this.text = text;
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.name);
            obj.put(XorCodec.xorToString(new byte[]{}, ""), this.text);
        } catch (JSONException e) {
            // A JSONException is printed and swallowed; the caller still gets the object with
            // whatever was written before it.
            e.printStackTrace();
        }
        return obj;
    }
}
