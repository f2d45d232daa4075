/*
 * Common base for report payloads, each supplying its JSON form through toJson.
 */
package app.payload;

import org.json.JSONObject;

public abstract class ReportPayload {

    public abstract JSONObject toJson();

}
