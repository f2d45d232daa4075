package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the ad SDK's store: string values in the SDK's own SharedPreferences file. */
public class c_2 {

    private static final String FILE = "tt_sdk";

    private final SharedPreferences prefs;

    private c_2(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static c_2 a(Context context) {
        return new c_2(context.getSharedPreferences(FILE, Context.MODE_PRIVATE));
    }

    public String b(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
