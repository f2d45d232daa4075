/*
 * Status type for websocket responses; it declares no members.
 */
package app.websocket;

public class ResponseStatus {
}
