/*
 * Static slots shared across the process: the current AppActivity, an initialization flag, and the
 * Android ID that DeviceInfo.getAndroidId last read. setActivity must run before any DeviceInfo
 * method that uses the activity.
 */
package app.support;

import org.cocos2dx.javascript.AppActivity;

public class ActivityHolder {
    public static AppActivity activity;
    public static boolean initialized = false;
    public static String androidId = "";

    public static void setActivity(AppActivity appActivity) {
        activity = appActivity;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static AppActivity getActivity() {
        return activity;
    }


    public static void setInitialized(boolean initialized) {
        ActivityHolder.initialized = initialized;
    }


}
