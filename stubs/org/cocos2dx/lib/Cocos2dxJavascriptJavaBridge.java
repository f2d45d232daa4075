package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Cocos' Java-to-JavaScript bridge: no engine runs here, so each script it is handed is kept and logged. */
public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> evaluated = new ArrayList<>();

    public static void evalString(String script) {
        synchronized (evaluated) {
            evaluated.add(script);
        }
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
