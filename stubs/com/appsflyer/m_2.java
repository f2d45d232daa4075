package com.appsflyer;

import android.app.Application;
import android.util.Log;

import velmetro.SdkHelper;

/** Stand-in for the SDK's debug logger: debug output is on for a debuggable app and goes to the Android log. */
public class m_2 {

    public static boolean a() {
        Application app = HostState.getApplication();
        return app != null && SdkHelper.isDebuggable(app);
    }

    public static void d(String tag, String message) {
        if (a()) {
            Log.d(tag, message);
        }
    }
}
