package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

import com.appsflyer.HostState;

/**
 * Stand-in for the ad SDK's core: its Context is the app's, and its settings ({@link #getSettings()}) allow an
 * id to be used when the SDK's store holds one.
 */
public class SdkCore {

    private static final SdkCore settings = new SdkCore();

    public static Context getContext() {
        return HostState.getApplication();
    }

    public static SdkCore getSettings() {
        return settings;
    }

    public boolean isAllowed(String key) {
        return !SdkStore.get(getContext()).getString(key, "").isEmpty();
    }
}
