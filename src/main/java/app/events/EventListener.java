/*
 * Receives a published type and value on the thread that called EventBus.publish.
 */
package app.events;

public interface EventListener {
	void onEvent(EventType type, Object value);
}
