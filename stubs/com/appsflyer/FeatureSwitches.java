package com.appsflyer;

import android.app.Application;

import app.util.AppHelper;

/**
 * Stand-in for the SDK's feature switches. Each switch is a boolean in the app's SharedPreferences
 * under its own key, off unless it has been set there.
 */
public class FeatureSwitches {

    private static boolean isOn(String key) {
        Application app = HostState.getApplication();
        return app != null && AppHelper.getBoolean(app, key, false);
    }

    public static boolean isStoredConfigEnabled() {
        return isOn("switch_a");
    }

    public static boolean isMiscMediationEnabled() {
        return isOn("switch_b");
    }

    public static boolean isGoldSourceFlagOn() {
        return isOn("switch_d");
    }

    public static boolean isNewFrameworkEnabled() {
        return isOn("switch_e");
    }

    public static boolean isNetOptEnabled() {
        return isOn("switch_f");
    }

    public static boolean isGoldSourceEnabled() {
        return isOn("switch_h");
    }
}
