/*
 * A payload with no fields whose JSON form is null.
 */
package app.payload;

import org.json.JSONObject;

public class LaunchEvent extends ReportPayload {
    @Override
    public JSONObject toJson() {
        return null;
    }
}
