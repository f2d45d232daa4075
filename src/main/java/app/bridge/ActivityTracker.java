package app.bridge;

import android.app.Activity;

import com.appsflyer.j_2;

/** The bridge's view of the Activity in front (held by {@link j_2}), and its debug switch. */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public boolean debugMode;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return j_2.h();
    }
}
