package viewutils;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the viewability SDK's (OMID's) bounds record of a view. */
public final class BoundsFactory {

    private BoundsFactory() {
    }

    public static JSONObject createBounds(int x, int y, int width, int height) {
        JSONObject bounds = new JSONObject();
        try {
            bounds.put("x", x);
            bounds.put("y", y);
            bounds.put("width", width);
            bounds.put("height", height);
        } catch (JSONException ignored) {
        }
        return bounds;
    }
}
