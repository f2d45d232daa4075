package com.appsflyer;

import android.app.Application;

import app.util.AppHelper;

/**
 * Stand-in for the SDK's feature switches. Each switch is a boolean in the app's SharedPreferences
 * under its own key, off unless it has been set there.
 */
public class q_2 {

    private static boolean isOn(String key) {
        Application app = HostState.getApplication();
        return app != null && AppHelper.getBoolean(app, key, false);
    }

    public static boolean a() {
        return isOn("switch_a");
    }

    public static boolean b() {
        return isOn("switch_b");
    }

    public static boolean d() {
        return isOn("switch_d");
    }

    public static boolean e() {
        return isOn("switch_e");
    }

    public static boolean f() {
        return isOn("switch_f");
    }

    public static boolean h() {
        return isOn("switch_h");
    }
}
