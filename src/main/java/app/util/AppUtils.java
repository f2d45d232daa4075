package app.util;

import android.content.Context;

/** Checks and ids of the app's own Context. */
public class AppUtils {

    /**
     * True only for a null context; any non-null Context counts as valid here.
     */
    public static boolean isInvalidContext(Context context) {
        return context == null;
    }

    /** The app's id in the store: its package name. */
    public static String getAppIdentifier(Context context) {
        // Throws NullPointerException on a null context; callers check isInvalidContext first.
        return context.getPackageName();
    }

    /** The package that a store link opens when none is given: this app's. */
    public static String getDefaultValue(Context context) {
        return getAppIdentifier(context);
    }
}
