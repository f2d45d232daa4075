package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The app's host state, filled by the start: the Application, the main Handler, the Activity in
 * front, whether the SDKs are initialised, whether this is the first launch, and the session time.
 */
public class HostState {

    private static Application application;
    private static Handler mainHandler;
    private static Activity topActivity;
    private static boolean sdkInitialized;
    private static boolean firstLaunch;
    /**
     * -1 means no session has started; getSessionDuration returns 0 while it holds.
     */
    private static long sessionStart = -1;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Synchronized so that concurrent first calls create just one Handler, always bound to the
     * main looper.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void setSdkInitialized(boolean initialized) {
        sdkInitialized = initialized;
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static void setTopActivity(Activity activity) {
        topActivity = activity;
    }

    /**
     * Null until setTopActivity is first called.
     */
    public static Activity getTopActivity() {
        return topActivity;
    }

    public static void setFirstLaunch(boolean first) {
        firstLaunch = first;
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    /**
     * Uses elapsedRealtime, so wall-clock changes do not shift the session duration.
     */
    public static void startSession() {
        sessionStart = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since the session started, 0 before it has. */
    public static long getSessionDuration() {
        // The other fields are plain statics, read without locking, unlike the main Handler.
        return sessionStart < 0 ? 0 : SystemClock.elapsedRealtime() - sessionStart;
    }
}
