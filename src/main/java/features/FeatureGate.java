package features;

import android.text.TextUtils;

import java.util.Map;

/**
 * Decides which of the game's own events go on to the tracker: an event with a value needs one,
 * and each of an event's params needs a name.
 */
public class FeatureGate {

    private static final FeatureGate instance = new FeatureGate();

    public static FeatureGate getInstance() {
        return instance;
    }

    /**
     * Only a null value is refused; the event name is not checked, and an empty value passes.
     */
    public boolean allowsValue(String event, String value) {
        return value != null;
    }

    /**
     * A null or empty map passes; a single null or empty name rejects the whole map.
     */
    public boolean allowsParams(String event, Map<String, Object> params) {
        if (params != null) {
            for (String name : params.keySet()) {
                if (TextUtils.isEmpty(name)) {
                    return false;
                }
            }
        }
        return true;
    }
}
