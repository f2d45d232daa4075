package app.payload;

import org.json.JSONObject;

public abstract class ReportCallback {

    public abstract JSONObject toJson();

}
