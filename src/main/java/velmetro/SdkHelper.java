/*
 * Static pass-throughs to HostState for the application, the main-thread handler, the top activity
 * and SDK state, plus a debug-build check.
 */
package velmetro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.appsflyer.HostState;

/**
 * Provides access to core SDK singletons and utility methods.
 */
public class SdkHelper {

    public static Application getApplication() {
        return HostState.getApplication();
    }

    public static Handler getHandler() {
        return HostState.getMainHandler();
    }

    public static boolean isSdkInitialized() {
        return HostState.isSdkInitialized();
    }

    public static Activity getTopActivity() {
        return HostState.getTopActivity();
    }

    /**
     * True when the FLAG_DEBUGGABLE bit is set in the application's flags, as it is for a
     * debuggable build.
     */
    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
