package app.telemetry;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the new analytics framework's event manager: keeps the Activity it is registered on
 * (it is enabled from then on), the Activity in front, and the events it is told were sent.
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    public Activity registered;
    public Activity resumed;
    public final List<String> sent = new ArrayList<>();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        registered = activity;
    }

    public boolean isEnabled() {
        return registered != null;
    }

    public void onResume(Activity activity) {
        resumed = activity;
    }

    public void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    public void addSent(String event) {
        sent.add(event);
    }
}
