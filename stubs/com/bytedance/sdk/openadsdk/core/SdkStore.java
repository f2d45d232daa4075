package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the ad SDK's store: string values in the SDK's own SharedPreferences file. */
public class SdkStore {

    private static final String FILE = "tt_sdk";

    private final SharedPreferences prefs;

    private SdkStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SdkStore get(Context context) {
        return new SdkStore(context.getSharedPreferences(FILE, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
