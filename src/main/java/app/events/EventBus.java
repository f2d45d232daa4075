/*
 * Routes published values to the listeners subscribed for each EventType, through one instance
 * that is created on first use. subscribe and publish both lock the listener map. publish copies
 * the subscriber list while holding the lock and calls the listeners after releasing it, so a
 * callback can subscribe without deadlocking.
 */
package app.events;

import androidx.collection.ArrayMap;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EventBus {
    static private EventBus instance;
    /**
     * Both subscribe and publish read and change this map and its per-type lists only while
     * holding its lock.
     */
    final Map<EventType, List<EventListener>> listeners;

    protected EventBus() {
        super();
        listeners = new ArrayMap<>();
    }

    public static EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public void reset() {
    }

    public void subscribe(EventListener listener, EventType type) {
        synchronized (listeners) {
            List<EventListener> typedListeners;
            if (!listeners.containsKey(type)) {
                typedListeners = new LinkedList<>();
                listeners.put(type, typedListeners);
            }else {
                typedListeners = listeners.get(type);
            }
            // Duplicates are found with contains, so subscribing the same listener twice for one
            // type still delivers each event to it once.
            if (!typedListeners.contains(listener))
                typedListeners.add(listener);
        }
    }

    public void publish(final EventType type, Object value) {
        List<EventListener> typedListeners;
        // copy under the lock so listeners are notified outside it
        synchronized (listeners) {
            List<EventListener> original = listeners.get(type);
            // Delivery walks this copy, so a listener that subscribes during delivery gets only
            // later publishes.
            typedListeners = original != null ? new LinkedList<>(original) : null;
        }
        // If nothing ever subscribed to this type, the value is dropped.
        if (typedListeners == null) return;
        for (EventListener listener : typedListeners) {
            listener.onEvent(type, value);
        }
    }

}
