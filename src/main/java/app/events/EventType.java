/*
 * App resume, pause and network-change events that the app can raise.
 */
package app.events;

public enum EventType {
    appResumed,
    appPaused,
    networkStateChanged
}
