package layaair.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LayaAir's Java-to-script bridge: no engine runs here, so each answer handed to the
 * game's script (its callback, the method name and the value) is kept and logged.
 */
public class ExportJavaFunction {

    public static final List<Object[]> callbacks = new ArrayList<>();

    public static void CallBackToJS(Object callback, String method, Object value) {
        synchronized (callbacks) {
            callbacks.add(new Object[] {callback, method, value});
        }
        Log.d("ExportJavaFunction", method + " " + value);
    }
}
