package velmetro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import com.appsflyer.j_2;

/**
 * Provides access to core SDK singletons and utility methods.
 */
public class SdkHelper {

    public static Application getApplication() {
        return j_2.c();
    }

    public static Handler getHandler() {
        return j_2.d();
    }

    public static boolean isSdkInitialized() {
        return j_2.e();
    }

    public static Activity getTopActivity() {
        return j_2.h();
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
