package config;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the new analytics framework's remote config: answers from the values it was given
 * ({@link #values}, as fetched), the default where a key has none of the asked type; {@link #rate}
 * is its sampling rate.
 */
public class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public final Map<String, Object> values = new HashMap<>();
    public float rate;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public float getRate() {
        return rate;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public float getFloat(String key, float defaultValue) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }
}
