/*
 * Listener that receives a Messages.Result object through onResult.
 */
package app.websocket;

import protocol.Messages;

public interface ResultCallback {
    void onResult(Messages.Result result);
}
