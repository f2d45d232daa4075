/*
 * Listener with one no-argument method, onDone, for signalling completion.
 */
package app.websocket;

public interface DoneCallback {
    void onDone();
}
