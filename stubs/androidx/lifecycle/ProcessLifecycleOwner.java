package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for androidx lifecycle-process' ProcessLifecycleOwner: the process is STARTED while one of
 * its Activities is started (told after the Activity's own start callbacks, API 29+), and back to
 * CREATED when none is (at once, with no delay). Observers are dispatched through the
 * served lifecycle-common (Lifecycling, so generated adapters are used) and brought up to the current
 * state when added. It watches the Application of the running process (a new one gets a new owner).
 */
public class ProcessLifecycleOwner implements LifecycleOwner {

    private static ProcessLifecycleOwner instance;
    private static Application attached;

    private final Registry registry = new Registry();
    private int startedCount;

    public static synchronized ProcessLifecycleOwner get() {
        Application app = currentApplication();
        // Starts are counted only from the moment an owner is made, so an Activity started before
        // the first get() is never counted here, unlike lifecycle-process, whose owner is set up
        // when the app starts.
        if (instance == null || app != attached) {
            instance = new ProcessLifecycleOwner();
            attached = app;
            instance.attach(app);
        }
        return instance;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private void attach(Application app) {
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostStarted(Activity activity) {
                if (++startedCount == 1) {
                    // Only STARTED and CREATED are reached here, with no ON_RESUME or ON_PAUSE,
                    // unlike lifecycle-process, whose owner also reaches RESUMED while an Activity
                    // is resumed.
                    registry.move(Lifecycle.Event.ON_START, Lifecycle.State.STARTED);
                }
            }

            @Override
            public void onActivityPostStopped(Activity activity) {
                if (startedCount > 0 && --startedCount == 0) {
                    registry.move(Lifecycle.Event.ON_STOP, Lifecycle.State.CREATED);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    private class Registry extends Lifecycle {
        private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
        private State state = State.CREATED;

        void move(Event event, State next) {
            state = next;
            for (LifecycleEventObserver observer : observers.values().toArray(new LifecycleEventObserver[0])) {
                observer.onStateChanged(ProcessLifecycleOwner.this, event);
            }
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            if (observers.containsKey(observer)) {
                return;
            }
            LifecycleEventObserver eventObserver = Lifecycling.lifecycleEventObserver(observer);
            observers.put(observer, eventObserver);
            eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_CREATE);
            if (state == State.STARTED) {
                eventObserver.onStateChanged(ProcessLifecycleOwner.this, Event.ON_START);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return state;
        }
    }
}
