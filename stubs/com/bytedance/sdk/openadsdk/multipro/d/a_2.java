package com.bytedance.sdk.openadsdk.multipro.d;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.o_2;

/** Stand-in for the ad SDK's shared store: puts a string into the named SharedPreferences file. */
public class a_2 {

    public static void a(String file, String key, String value) {
        o_2.a().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
