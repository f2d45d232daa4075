package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.appsflyer.HostState;

/**
 * Stand-in for the ad SDK's core: its Context is the app's, and its settings ({@link #h()}) allow an
 * id to be used when the SDK's store holds one.
 */
public class o_2 {

    private static final o_2 settings = new o_2();

    public static Context a() {
        return HostState.getApplication();
    }

    public static o_2 h() {
        return settings;
    }

    public boolean o(String key) {
        return !c_2.a(a()).b(key, "").isEmpty();
    }
}
