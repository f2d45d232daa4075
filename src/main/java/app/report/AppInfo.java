/*
 * Reads this app's version name and code from the PackageManager. It falls back to an empty name
 * and to code 0 when the lookup fails.
 */
package app.report;

import android.content.Context;
import android.content.pm.PackageInfo;

/** The app's version, as its package says. */
public class AppInfo {

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flags 0 asks for no extra package details; any exception, such as a missing package, yields
     * null.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
