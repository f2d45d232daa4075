package com.appsflyer;

import android.app.Application;
import android.util.Log;

import velmetro.SdkHelper;

/** Stand-in for the SDK's debug logger: debug output is on for a debuggable app and goes to the Android log. */
public class DebugLogger {

    public static boolean isEnabled() {
        Application app = HostState.getApplication();
        return app != null && SdkHelper.isDebuggable(app);
    }

    public static void log(String tag, String message) {
        if (isEnabled()) {
            Log.d(tag, message);
        }
    }
}
