/*
 * Typed lookups on a JSONObject that never throw. Each returns the converted value when the key
 * exists and conversion succeeds, and the fallback otherwise. A null object throws inside the try
 * and so also yields the fallback.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static int optInt(JSONObject obj, String key, int fallback) {
        // getInt also converts numeric strings, so "12" gives 12, while "abc" fails and gives the
        // fallback.
        try { if (obj.has(key)) return obj.getInt(key); } catch (Exception e) { }
        return fallback;
    }
    public static long optLong(JSONObject obj, String key, long fallback) {
        try { if (obj.has(key)) return obj.getLong(key); } catch (Exception e) { }
        return fallback;
    }
    public static double optDouble(JSONObject obj, String key, double fallback) {
        try { if (obj.has(key)) return obj.getDouble(key); } catch (Exception e) { }
        return fallback;
    }
    public static boolean optBoolean(JSONObject obj, String key, boolean fallback) {
        try { if (obj.has(key)) return obj.getBoolean(key); } catch (Exception e) { }
        return fallback;
    }
    public static String optString(JSONObject obj, String key, String fallback) {
        try { if (obj.has(key)) return obj.getString(key); } catch (Exception e) { }
        return fallback;
    }
    public static JSONArray optJSONArray(JSONObject obj, String key, JSONArray fallback) {
        try { if (obj.has(key)) return obj.getJSONArray(key); } catch (Exception e) { }
        return fallback;
    }
    public static JSONObject optJSONObject(JSONObject obj, String key, JSONObject fallback) {
        try { if (obj.has(key)) return obj.getJSONObject(key); } catch (Exception e) { }
        return fallback;
    }

}
