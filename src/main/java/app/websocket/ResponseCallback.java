/*
 * Listener that receives a ResponseStatus together with a JSON body through onResponse.
 */
package app.websocket;

import org.json.JSONObject;

public interface ResponseCallback {
    void onResponse(ResponseStatus status, JSONObject content);
}
