package com.appsflyer;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a UMeng-style event SDK: keeps each event it is given (the call's arguments,
 * without the Context) in {@link #events}, and which Activity it was told is in front.
 */
public class EventSdk {

    public static final List<List<Object>> events = new ArrayList<>();
    public static Activity resumed;

    private static void keep(Object... args) {
        synchronized (events) {
            events.add(Arrays.asList(args));
        }
    }

    public static void trackEvent(String event) {
        keep(event);
    }

    public static void trackEvent(Context context, String event) {
        keep(event);
    }

    public static void trackLegacyEvent(Context context, String event) {
        keep(event);
    }

    public static void reportError(Context context, Throwable error) {
        keep(error);
    }

    public static void trackEvent(Context context, String event, String value) {
        keep(event, value);
    }

    public static void trackEvent(Context context, String event, java.util.Map<String, String> params) {
        keep(event, params);
    }

    public static void trackEvent(Context context, String event, java.util.Map<String, String> params, int value) {
        keep(event, params, value);
    }

    /** The Activity has gone to the background. */
    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    /** The Activity has come to the front. */
    public static void onResume(Activity activity) {
        resumed = activity;
    }
}
