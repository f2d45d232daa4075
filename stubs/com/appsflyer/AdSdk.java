package com.appsflyer;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK wrapper: keeps what it is given (the setup params, the network-optimisation
 * flag, the Activities it is handed, the events and revenue it is told of) and answers from it.
 */
public class AdSdk {

    public static Map<String, String> params;
    public static boolean netOpt;
    /** The mediation the SDK runs on; the host (or a test) sets it. */
    public static String mediation;
    public static Activity adActivity;
    public static Activity trackerActivity;
    public static Activity resumed;
    public static final List<List<Object>> events = new ArrayList<>();
    public static final List<String> revenues = new ArrayList<>();

    /** Sets the SDK up with the app's params. */
    public static void init(Application app, Map<String, String> sdkParams, boolean netOptEnabled) {
        params = sdkParams;
        netOpt = netOptEnabled;
    }

    /** Network optimisation was switched on or off. */
    public static void setNetOptEnabled(boolean enabled) {
        netOpt = enabled;
    }

    public static String getMediation() {
        return mediation;
    }

    /** The ads' Activity. */
    public static void setAdActivity(Activity activity) {
        adActivity = activity;
    }

    /** Starts the tracker on this Activity. */
    public static void startTracker(Activity activity) {
        trackerActivity = activity;
    }

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }

    public static synchronized void trackEvent(String event, String value, Object extra) {
        events.add(Arrays.asList(event, value, extra));
    }

    /** An ad revenue record (JSON). */
    public static synchronized void trackAdRevenue(String json) {
        revenues.add(json);
    }
}
