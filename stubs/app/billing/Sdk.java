package app.billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the new analytics framework's entry point: keeps the Activity it is attached to
 * (in {@link SdkState}), the Activity it was last released on, and the events it is given.
 */
public class Sdk {

    public static final List<String> reports = new ArrayList<>();
    public static Activity released;

    public static void attach(Activity activity) {
        SdkState.activity = activity;
    }

    public static void release(Activity activity) {
        released = activity;
    }

    public static void report(String event) {
        reports.add(event);
    }
}
