/*
 * Listener that receives a numeric status code and a message when the status changes.
 */
package app.websocket;

public interface StatusCallback {
    void onStatusChanged(int statusCode, String statusMessage);
}
