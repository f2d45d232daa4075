package app.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/** Device strings for reports, the values the device helpers keep in the app's prefs, and the store link. */
public class AdEventLogger {

    private static final String DEVICE_TOKEN_KEY = "device_token";

    /** The text without surrounding blanks, "" for none. */
    public static String sanitize(String value) {
        // Null gives "", so callers never get null.
        return value == null ? "" : value.trim();
    }

    /** This install's device token, made and kept on first use. */
    public static synchronized String loadDeviceToken(Context context) {
        // Synchronized so two first calls can't each store a different UUID; a stored "" counts as
        // none and is replaced.
        String token = getStoredValue(context, DEVICE_TOKEN_KEY, "");
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString();
            putStoredValue(context, DEVICE_TOKEN_KEY, token);
        }
        return token;
    }

    public static String getStoredValue(Context context, String key, String defaultValue) {
        return AppHelper.getString(context, key, defaultValue);
    }

    public static void putStoredValue(Context context, String key, String value) {
        AppHelper.putString(context, key, value);
    }

    /** Opens the store page of an app (the user id is not part of the link). */
    public static void openStore(Activity activity, String appId, String userId) {
        AppHelper.openWith(activity, appId, null);
    }
}
