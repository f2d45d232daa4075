package app.billing;

import android.app.Activity;

/** Stand-in for the new analytics framework's shared state: its app key and the Activity it is attached to. */
public class SdkState {
    public static String appKey;
    public static Activity activity;
}
