/*
 * Tests two config readers. JsonUtils' typed opt helpers must return the stored value when its
 * JSON type fits, and the caller's fallback when the key is missing or holds another type.
 * Config.Flags.applyJson is given null, a boolean and a string under one key, and the test checks
 * which fields each input sets.
 */
package api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import app.util.JsonUtils;

public class ConfigFlagsTest {

    @Test
    public void jsonHelpersReadValuesAndFallBackOnMissingOrWrongTypes() throws Exception {
        JSONObject json = new JSONObject("{\"i\":7,\"d\":2.5,\"b\":true,\"s\":\"x\",\"a\":[1],\"o\":{}}");
        assertEquals(7, JsonUtils.optInt(json, "i", 0));
        assertEquals(7L, JsonUtils.optLong(json, "i", 0L));
        assertEquals(2.5, JsonUtils.optDouble(json, "d", 0), 0);
        assertTrue(JsonUtils.optBoolean(json, "b", false));
        assertEquals("x", JsonUtils.optString(json, "s", null));
        assertEquals(1, JsonUtils.optJSONArray(json, "a", null).length());
        assertEquals(0, JsonUtils.optJSONObject(json, "o", null).length());

        // A string read as int, a boolean read as double and a string read as boolean each give
        // back the fallback, not a converted value.
        assertEquals(-1, JsonUtils.optInt(json, "s", -1));
        assertEquals(-1L, JsonUtils.optLong(json, "missing", -1L));
        assertEquals(-1, JsonUtils.optDouble(json, "b", -1), 0);
        assertFalse(JsonUtils.optBoolean(json, "s", false));
        assertEquals("f", JsonUtils.optString(json, "missing", "f"));
        JSONArray fallbackArray = new JSONArray();
        // The fallback array is returned when the key holds an object; an array read as an object
        // returns the fallback of null.
        assertEquals(fallbackArray, JsonUtils.optJSONArray(json, "o", fallbackArray));
        assertNull(JsonUtils.optJSONObject(json, "a", null));
    }

    @Test
    public void flagsApplyJsonUnderTheHiddenKey() throws Exception {
        // Flags is an inner class, so creating one needs an enclosing Config instance.
        Config.Flags flags = new Config().new Flags();
        // A null object leaves the defaults in place: enabled false and text null.
        flags.applyJson(flags, null);
        assertFalse(flags.enabled);
        assertNull(flags.text);

        flags.applyJson(flags, new JSONObject().put("", true));
        assertTrue(flags.enabled);
        assertEquals("true", flags.text);

        // A string value keeps enabled true and is stored in altText; text is not checked after
        // this call.
        flags.applyJson(flags, new JSONObject().put("", "on"));
        assertTrue(flags.enabled);
        assertEquals("on", flags.altText);
    }
}
