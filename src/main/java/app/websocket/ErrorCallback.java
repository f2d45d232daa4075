package app.websocket;

/**
 * Listener that receives an error as a plain string through onError.
 */
public interface ErrorCallback {
    void onError(String errStr);
}
