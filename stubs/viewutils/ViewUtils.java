package viewutils;

import android.view.View;

/** Stand-in for the viewability SDK's (OMID's) view helpers. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** A view is visible when it is set VISIBLE and is not fully transparent. */
    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE && view.getAlpha() > 0f;
    }

    public static float getZ(View view) {
        return view.getZ();
    }
}
