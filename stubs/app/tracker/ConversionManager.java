package app.tracker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.telemetry.EventManager;

/**
 * Stand-in for the legacy analytics framework's conversion manager: an instance of its own that keeps
 * Activities as the new framework's event manager does (ready once its listeners are registered), and
 * the events it is given and the ones it is subscribed to.
 */
public class ConversionManager extends EventManager {

    private static final ConversionManager INSTANCE = new ConversionManager();

    public final List<String> events = new ArrayList<>();
    public final List<String> subscriptions = new ArrayList<>();

    public static ConversionManager getInstance() {
        return INSTANCE;
    }

    public void registerListeners(Activity activity) {
        register(activity);
    }

    public boolean isReady() {
        return isEnabled();
    }

    public void reportEvent(String event) {
        events.add(event);
    }

    public void subscribe(String event) {
        subscriptions.add(event);
    }
}
