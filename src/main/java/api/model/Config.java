/*
 * Models a configuration response as a Payload of Bundle2, which groups version, name, Flags,
 * Link, style and a free-form extras map for Gson to fill. Flags can also be refreshed from an
 * org.json JSONObject through applyJson, which keeps each current value as the fallback for an
 * absent key.
 */
package api.model;

import java.util.Map;

import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

import app.codec.XorCodec;
import app.model.ProfileResponse;
import app.model2.Payload;
import app.util.JsonUtils;

public class Config extends Payload<Config.Bundle2> {

    public static class Bundle2 {
        @SerializedName("")
        public long version;

        @SerializedName("")
        public String name;

        @SerializedName("")
        public Flags flags;

        @SerializedName("")
        public Link link;

        /**
         * Starts as null and is replaced only when the JSON supplies a matching value.
         */
        @SerializedName("")
        public ProfileResponse.Profile extra = null;

        @SerializedName("")
        public Display2 style;

        @SerializedName("")
        public Map<String, Object> extras;
    }

    public class Display2 {
        @SerializedName("")
        public String label;

        @SerializedName("")
        public String hint;

        /**
         * The defaults of 1 and 2 apply when an instance is created through its constructor.
         */
        @SerializedName("")
        public int minValue = 1;

        @SerializedName("")
        public int maxValue = 2;

        public Display2() {
        }
    }

    public class Flags {
        @SerializedName("")
        public boolean enabled = false;

        @SerializedName("")
        public String text;

        @SerializedName("")
        public String altText;

        public Flags() {
        }

        /**
         * Overwrites only the fields whose XorCodec-derived keys exist in json, passing each
         * current value as the default. A null json changes nothing. Any exception is printed and
         * swallowed, so fields assigned before the failure keep their new values.
         */
        public void applyJson(Flags s, JSONObject json) {
            if (json != null) {
                try {
                    this.enabled = JsonUtils.optBoolean(json,
                            XorCodec.xorToString(new byte[]{}, ""),
                            this.enabled);
                    this.text = JsonUtils.optString(json,
                            XorCodec.xorToString(new byte[]{}, ""),
                            this.text);
                    this.altText = JsonUtils.optString(json,
                            XorCodec.xorToString(new byte[]{}, ""),
                            this.altText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class Link {
        @SerializedName("")
        public String url;

        public Link() {
        }
    }
}
