package app.support;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void evaluateHandsTheScriptToTheEngine() {
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        JsBridge.evaluate("cc.game.onReward(1)");
        assertEquals(Collections.singletonList("cc.game.onReward(1)"), Cocos2dxJavascriptJavaBridge.evaluated);
    }
}
