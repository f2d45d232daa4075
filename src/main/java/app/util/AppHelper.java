/*
 * Wraps the default SharedPreferences with typed getters, which check the stored value's type, and
 * putters that write through apply. It also parses a flat JSON object into a string map. Its
 * intent helpers open an installed app, a store page in an optional store app, or a URL, each with
 * a fallback when no Activity handles the intent.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The app's SharedPreferences and a few intent helpers. A key that holds a value of another type
 * reads as the default.
 */
public class AppHelper {

    /**
     * Each call fetches the default prefs for the context, so every getter and putter here shares
     * that one file.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Reads through getAll instead of the typed getters, so a mismatch gives defaultValue rather
     * than a ClassCastException; a key holding the int 5, read with Long.class, returns
     * defaultValue because an Integer is not a Long.
     */
    private static <T> T read(Context context, String key, Class<T> type, T defaultValue) {
        Object value = prefs(context).getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    /**
     * defaultValue is boxed on the way in, so both branches of read are non-null and unboxing the
     * result cannot throw.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        return read(context, key, Long.class, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        // apply writes to disk in the background, but the next read in this process already sees
        // the new value.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return read(context, key, Integer.class, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return read(context, key, Boolean.class, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return read(context, key, String.class, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** A flat JSON object as a map of strings, or null when the text is not one. */
    public static Map<String, String> parseMap(String json) {
        // Null or empty text returns null at once, the same result as text that fails to parse.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // getString turns non-string values into text, so {"a":1} maps a to "1", and a
                // nested object becomes its JSON text.
                map.put(key, object.getString(key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True for any non-empty string, including one made only of blanks.
     */
    public static boolean isValid(String value) {
        return !TextUtils.isEmpty(value);
    }

    /** Opens the installed app with this package name; false when it is not installed. */
    public static boolean checkParam(Context context, String packageName) {
        // A null context or empty package name returns false without asking the PackageManager.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Null when the package is not installed or has no launcher Activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Opens the store page of a package, in the given store app when there is one. */
    public static void openWith(Activity activity, String packageName, String storePackage) {
        // Builds a market details URI with the package name appended unencoded.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (!TextUtils.isEmpty(storePackage)) {
            // Pins the intent to that store app; if it is not installed, startActivity throws and
            // the catch retries without the pin.
            intent.setPackage(storePackage);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With the pin cleared, any app that handles market links may take it; if none does,
            // openIntent only logs.
            intent.setPackage(null);
            openIntent(activity, intent);
        }
    }

    public static void openUrl(Activity activity, String url) {
        openIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens a store link, or the web link when no app takes the store link. */
    public static void openStore(Activity activity, String storeUrl, String url) {
        try {
            // Only ActivityNotFoundException falls back; when no app takes storeUrl and url is
            // empty, nothing opens and nothing is reported.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
        } catch (ActivityNotFoundException e) {
            if (!TextUtils.isEmpty(url)) {
                openUrl(activity, url);
            }
        }
    }

    /**
     * A missing handler is swallowed after its stack trace is printed, so callers get no sign that
     * nothing opened.
     */
    private static void openIntent(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
