package com.wotafun.dailypro;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.appsflyer.HostState;

import app.analytics.AppUsageTracker;
import app.launcher.ConnectionStats;
import config2.SettingsStore;
import velmetro.AdFacade;

/**
 * The app's Application: fills the host state ({@link HostState}), starts analytics, the settings and the
 * ads, counts the launch, and hands each Activity's lifecycle to {@link ConnectionStats}.
 */
public class MYApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: getAppContext returns null until this line has run.
        HostState.setApplication(this);
        // the revenue tracker keeps the time of the app's first start; none yet means this is the first launch
        HostState.setFirstLaunch(getSharedPreferences().getFloat("beginTimeTag", 0f) <= 0);
        // The session clock starts here, so durations count from the Application's creation.
        HostState.startSession();
        ConnectionStats.getInstance().initialize(this);
        ConnectionStats.getInstance().startSdk(this);
        // Set only after both ConnectionStats calls return; an exception in either leaves it
        // false.
        HostState.setSdkInitialized(true);
        SettingsStore.getInstance().refresh();
        AdFacade.getInstance().init(this);
        AppUsageTracker.getInstance().onAppLaunch();
        // Only create, resume and pause are passed on; the other callbacks are empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ConnectionStats.getInstance().onActivityCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed Activity stays the top one after pause or destroy, until another one
                // resumes.
                HostState.setTopActivity(activity);
                ConnectionStats.getInstance().onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ConnectionStats.getInstance().onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Null before onCreate runs; the cast expects HostState to hold this class.
     */
    public static MYApplication getAppContext() {
        return (MYApplication) HostState.getApplication();
    }

    /** The app's SharedPreferences. */
    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }
}
