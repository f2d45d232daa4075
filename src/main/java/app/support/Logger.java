/*
 * Thin wrappers over android.util.Log: each forwards tag and message at one priority and returns
 * Log's result, the number of bytes written.
 */
package app.support;

import android.util.Log;

public class Logger {
    public static int verbose(String TAG, String msg) {
        return Log.v(TAG, msg);
    }

    public static int debug(String TAG, String msg) {
       return Log.d(TAG, msg);
    }

    public static int info(String TAG, String msg) {
       return Log.i(TAG, msg);
    }

    public static int warn(String TAG, String msg) {
        return Log.w(TAG, msg);
    }

    public static int error(String TAG, String msg) {
       return Log.e(TAG, msg);
    }
}
