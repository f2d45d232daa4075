package api.model;

import java.util.Map;

import org.json.JSONObject;

import app.codec.XorCodec;
import app.model.ProfileResponse;
import app.model2.Payload;
import app.util.JsonUtils;

public class Config extends Payload<Config.Bundle2> {

    public static class Bundle2 {
        @x9.c_2("")
        public long version;

        @x9.c_2("")
        public String name;

        @x9.c_2("")
        public Flags flags;

        @x9.c_2("")
        public Link link;

        @x9.c_2("")
        public ProfileResponse.Profile extra = null;

        @x9.c_2("")
        public Display2 style;

        @x9.c_2("")
        public Map<String, Object> extras;
    }

    public class Display2 {
        @x9.c_2("")
        public String label;

        @x9.c_2("")
        public String hint;

        @x9.c_2("")
        public int minValue = 1;

        @x9.c_2("")
        public int maxValue = 2;

        public Display2() {
        }
    }

    public class Flags {
        @x9.c_2("")
        public boolean enabled = false;

        @x9.c_2("")
        public String text;

        @x9.c_2("")
        public String altText;

        public Flags() {
        }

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
        @x9.c_2("")
        public String url;

        public Link() {
        }
    }
}
