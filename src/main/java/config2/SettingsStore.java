/*
 * A single shared instance holds campaign attribution values (campaign name and id, adset,
 * customer and user ids, tags and a parameter map) and hands them out through getters. refresh()
 * first fills these values from decoded constants and SdkConstants.tags. Then, when
 * FeatureSwitches allows stored configuration and the stored JSON string holds the required keys,
 * it overrides the campaign fields and params with values from that string. storeValue or
 * storeRawValue write the stored string, and loadCache reads it back through AppHelper. Getters
 * return whatever the last refresh() set, so every one of them gives null before the first
 * refresh() call.
 */
package config2;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import app.codec.XorCodec;
import app.util.AppHelper;

import com.appsflyer.SdkConstants;
import com.appsflyer.HostState;
import com.appsflyer.FeatureSwitches;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SettingsStore {
    /**
     * Built eagerly at class load; the private constructor leaves getInstance() as the only way to
     * reach it.
     */
    private final static SettingsStore instance = new SettingsStore();
    private final String keyFirst = XorCodec.xorToString(new byte[]{   },  "");
    /**
     * keySecond, keyThird and keyFourth select campaign name, adset and campaign id from
     * cachedValues, while keySecond and keyFifth must both be non-empty for hasStoredConfig to
     * pass.
     */
    private final String keySecond = XorCodec.xorToString(new byte[]{   },  "");
    private final String keyThird = XorCodec.xorToString(new byte[]{    },  "");
    private final String keyFourth = XorCodec.xorToString(new byte[]{   },  "");
    private final String keyFifth = XorCodec.xorToString(new byte[]{    },  "");
    /**
     * Starts as an empty map and is replaced only when loadCache parses a non-empty map, so a
     * blank or unparsable stored string keeps the previous contents.
     */
    private Map<String, String> cachedValues = new HashMap<>();
    private Attributes attributes = new Attributes();

    /**
     * Parses a flat JSON object into a string map, skipping empty keys and dropping entries whose
     * value equals a decoded marker string; empty input or any parse failure gives null rather
     * than an empty map.
     */
    private Map<String, String> parseParams(final String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        try {
            JSONObject reader = new JSONObject(value);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> iterator = reader.keys(); iterator.hasNext();) {
                String key = iterator.next();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                String v = reader.has(key) ? reader.getString(key) : "";
                if (!TextUtils.equals(v, XorCodec.xorToString(new byte[]{},  ""))) {
                    map.put(key, v);
                }

            }
            return map;
        } catch (Exception e) {
            // Malformed JSON ends here, and callers see null just as they do for empty input.
            e.printStackTrace();
            return null;
        }
    }

    private SettingsStore() {
        /* Empty */
    }

    public static SettingsStore getInstance() {
        return instance;
    }

    /**
     * A missing stored string returns early, and a parsed map that is null or empty leaves
     * cachedValues as it was.
     */
    private void loadCache() {
        try {
            final String v = AppHelper.getString(HostState.getApplication(), XorCodec.xorToString(new byte[]{   },  ""), "");
            if (TextUtils.isEmpty(v)) {
                return;
            }

            final Map<String, String> cachedValues = parseParams(v);
            if (cachedValues != null && !cachedValues.isEmpty()) {
                this.cachedValues = cachedValues;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the host application's ApplicationInfo.
     */
    private boolean isDebuggable() {
        return (HostState.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True only when the stored string exists and cachedValues has non-empty values under
     * keySecond and keyFifth; refresh() calls loadCache first so the cache matches the stored
     * string.
     */
    private boolean hasStoredConfig() {
        if (TextUtils.isEmpty(AppHelper.getString(HostState.getApplication(), XorCodec.xorToString(new byte[]{    },  ""), ""))) {
            return false;
        }

        if (TextUtils.isEmpty(cachedValues.get(keySecond))) {
            return false;
        }

        return !TextUtils.isEmpty(cachedValues.get(keyFifth));
    }

    /**
     * Ignores null or empty input, so an existing stored value is never overwritten with nothing.
     */
    public void storeValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }

        AppHelper.putString(
                HostState.getApplication(),
                XorCodec.xorToString(new byte[]{    },  ""),
                value
        );
    }

    /**
     * Unlike storeValue, writes the value without checking it, so null or empty values are stored
     * as given.
     */
    public void storeRawValue(String value) {
        AppHelper.putString(
                HostState.getApplication(),
                XorCodec.xorToString(new byte[]{    },  ""),
                value
        );
    }

    public String getUserId() {
        return this.attributes.getUserId();
    }

    public String[] getTags() {
        return this.attributes.getTags();
    }

    /**
     * Order matters: loadCache must run before hasStoredConfig and the cache reads below, and
     * defaults are set before any cached override.
     */
    public void refresh() {
        this.loadCache();
        this.attributes.setTags(SdkConstants.tags);
        this.attributes.setUserId(XorCodec.xorToString(new byte[]{    },  ""));
        this.attributes.setCustomerId(XorCodec.xorToString(new byte[]{     },  ""));
        XorCodec.xorToString(new byte[]{ },  "");
        this.attributes.setCampaignName(XorCodec.xorToString(new byte[]{  },  ""));
        this.attributes.setCampaignId(XorCodec.xorToString(new byte[]{   },  ""));
        this.attributes.setAdset("");

        // Default params come from a decoded JSON constant and are null if that text is empty or
        // fails to parse.
        this.attributes.setParams(parseParams(XorCodec.xorToString(new byte[]{    },  "")));
        if (FeatureSwitches.isStoredConfigEnabled()) {
            if (hasStoredConfig()) {
                XorCodec.xorToString(new byte[]{    },  "");
                // Campaign name keeps its default when the cached value is empty, while campaign
                // id and adset below are taken as they are, even when null.
                String v = cachedValues.get(keySecond);
                if (!TextUtils.isEmpty(v)) {
                    this.attributes.setCampaignName(v);
                }

                this.attributes.setCampaignId(cachedValues.get(keyFourth));
                this.attributes.setAdset(cachedValues.get(keyThird));
                // Attributes now holds the same map object as cachedValues; a later loadCache
                // swaps the field to a new map, leaving this one unchanged.
                this.attributes.setParams(cachedValues);
            }
        }

        // The dump text is built only when the host app is debuggable.
        if (isDebuggable()) {
            String msg = XorCodec.xorToString(new byte[]{   },  "") + this.attributes.dump();
        }
    }

    public String getCampaignId() {
        return this.attributes.getCampaignId();
    }

    public String getAdset() {
        return this.attributes.getAdset();
    }

    public String getCustomerId() {
        return this.attributes.getCustomerId();
    }

    public String getCampaignName() {
        return this.attributes.getCampaignName();
    }

    /**
     * Returns the map held in attributes, not a copy, and it may be null.
     */
    public Map<String, String> getParams() {
        return this.attributes.getParams();
    }

    /**
     * Plain holder whose fields keep only what refresh() last set; nothing here validates or
     * copies the values.
     */
    private class Attributes {
        private String[] tags;
        private String campaignId;
        private String adset;
        private String campaignName;
        private String customerId;
        private Map<String, String> params;
        private String userId;

        public void setTags(final String[] tags) {
            this.tags = tags;
        }

        public String getCustomerId() {
            return this.customerId;
        }

        public void setCustomerId(final String customerId) {
            this.customerId = customerId;
        }

        public String getUserId() {
            return this.userId;
        }

        public void setUserId(final String userId) {
            this.userId = userId;
        }

        public String[] getTags() {
            return this.tags;
        }

        public String getCampaignId() {
            return this.campaignId;
        }

        public String getAdset() {
            return this.adset;
        }

        public String getCampaignName() {
            return this.campaignName;
        }

        public void setAdset(final String adset) {
            this.adset = adset;
        }

        public Map<String, String> getParams() {
            return this.params;
        }

        public void setCampaignId(final String campaignId) {
            this.campaignId = campaignId;
        }

        public void setCampaignName(final String campaignName) {
            this.campaignName = campaignName;
        }

        public void setParams(final Map<String, String> params) {
            this.params = params;
        }

        /**
         * Joins decoded labels with each field in turn; null fields print as "null", and
         * Arrays.toString gives "null" for a missing tags array.
         */
        public String dump() {
            String builder = XorCodec.xorToString(new byte[]{   },  "") +
                    this.campaignName +
                    "" +
                    XorCodec.xorToString(new byte[]{    },  "") +
                    this.campaignId +
                    "" +
                    XorCodec.xorToString(new byte[]{    },  "") +
                    this.adset +
                    "" +
                    XorCodec.xorToString(new byte[]{   },  "") +
                    this.params +
                    XorCodec.xorToString(new byte[]{   },  "") +
                    Arrays.toString(this.tags) +
                    XorCodec.xorToString(new byte[]{   },  "") +
                    this.userId +
                    "" +
                    XorCodec.xorToString(new byte[]{   },  "") +
                    this.customerId +
                    "";
            return builder;
        }
    }
}
