package com.bytedance.sdk.openadsdk.multipro.d;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.SdkCore;

/** Stand-in for the ad SDK's shared store: puts a string into the named SharedPreferences file. */
public class SharedStore {

    public static void putString(String file, String key, String value) {
        SdkCore.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
