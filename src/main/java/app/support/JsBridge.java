/*
 * Passes a JavaScript source string to the Cocos2d-x bridge for evaluation.
 */
package app.support;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JsBridge {
    public static void evaluate(String js) {
        Cocos2dxJavascriptJavaBridge.evalString(js);
    }
}
