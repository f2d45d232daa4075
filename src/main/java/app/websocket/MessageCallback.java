package app.websocket;

/**
 * Listener that receives each message as a raw string through onMessage.
 */
public interface MessageCallback {
    void onMessage(String one_response_str);
}
