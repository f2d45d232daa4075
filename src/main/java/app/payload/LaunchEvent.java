package app.payload;

import org.json.JSONObject;

public class LaunchEvent extends ReportCallback {
    @Override
    public JSONObject toJson() {
        return null;
    }
}
