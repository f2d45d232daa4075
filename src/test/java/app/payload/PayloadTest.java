package app.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.report.StateFlag;

// The payload keys are hidden strings (""), so each object keeps the value put last under "".
@RunWith(RobolectricTestRunner.class)
public class PayloadTest {

    /**
     * Reset after each test so other tests see the flag off.
     */
    @After
    public void flagOff() {
        StateFlag.enabled = false;
    }

    @Test
    public void eachPayloadPutsItsValues() throws Exception {
        assertEquals("v", new CustomEvent("n", "v").toJson().get(""));
        assertEquals(3, new IntEvent("n", 3).toJson().get(""));
        assertEquals("v", new PairEvent("n", "v").toJson().get(""));
        assertEquals("t", new StringEvent("n", "t").toJson().get(""));
        assertEquals("t", new NamedEvent("n", "t").toJson().get(""));
        // With null params, the name is the last value left under the key.
        assertEquals("n", new JsonEvent("n", null).toJson().get(""));
        JSONObject params = new JSONObject().put("k", 1);
        assertEquals(params, new JsonEvent("n", params).toJson().get(""));
        JSONObject map = (JSONObject) new MapEvent("n", Collections.singletonMap("k", 2)).toJson().get("");
        assertEquals(2, map.get("k"));
        // LaunchEvent has no JSON body.
        assertNull(new LaunchEvent().toJson());
    }

    @Test
    public void purchaseFormsAddTheEmulatorFlagOnlyWhenTheFlagIsOn() throws Exception {
        // a null extra removes the shared key again
        assertEquals(0, new PurchaseEvent("k", "c", "a", "l", "s", 1.5).toJson().length());
        // With both extras given, the last one is what remains.
        assertEquals("x2", new PurchaseEvent("k", "c", "a", "l", "s", 1.5, "co", "t", "USD", "o", "x1", "x2")
                .toJson().get(""));
        assertEquals(0, new PurchaseEvent("k", "c", "a", "l", "s", 1.5, "co", "t", "USD", "o").toJson().length());

        // With the flag on, the flag is put last. Under Robolectric its value is false in both
        // forms.
        StateFlag.enabled = true;
        assertFalse(new PurchaseEvent("k", "c", "a", "l", "s", 1.5, "co", "t", "USD", "o").toJson().getBoolean(""));
        assertFalse(new PurchaseEvent("k", "c", "a", "l", "s", 1.5, "co", "t", "USD", "o", "x1", "x2")
                .toJson().getBoolean(""));
    }
}
