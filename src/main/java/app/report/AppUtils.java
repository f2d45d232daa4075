/*
 * Report-layer helpers: an emulator check based on device files and the hardware name, thin
 * wrappers over AppHelper's preference reads and writes, and the current time in whole seconds.
 */
package app.report;

import android.content.Context;
import android.os.Build;

import java.io.File;

import app.util.AppHelper;

public class AppUtils {

    // the emulator's qemu pipes, or its virtual hardware boards
    public static boolean hasEmulatorInterface() {
        // Any single sign is enough: either pipe file exists, or Build.HARDWARE equals one of the
        // two board names.
        return new File("/dev/socket/qemud").exists() || new File("/dev/qemu_pipe").exists()
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }

    public static void setString(Context context, String key, String value) {
        AppHelper.putString(context, key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return AppHelper.getString(context, key, defaultValue);
    }

    public static void setLong(Context context, String key, long value) {
        AppHelper.putLong(context, key, value);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return AppHelper.getLong(context, key, defaultValue);
    }

    /** A setting that the report layer was given (such as the upload endpoint). */
    public static String getConfigString(Context context, String key, String defaultValue) {
        // Reads the same preferences as getString; there is no separate config store.
        return getString(context, key, defaultValue);
    }

    public static int currentTimeSeconds() {
        // Whole milliseconds are divided by 1000 before the int cast, so 5999 ms gives 5 and
        // fractions are dropped.
        return (int) (System.currentTimeMillis() / 1000);
    }
}
