/*
 * Keeps one FloatIconController per ad id, built and refreshed by loadConfig from a JSON array,
 * and routes show, click, reshow and dismiss calls to it by id; ids never loaded make every call a
 * no-op. showAd lets the entry's ShowLimiter decide, then shows the controller and, for one
 * configured type, creates an H5PageManager once per name in shownAds, which dismissAd removes
 * again. The notify methods turn an entry's config into a small JSON event for the registered
 * IconAdCallback, and the loaded and rewarded ones also report to AnalyticsFacade. All state lives
 * in the single shared instance.
 */
package com.appsflyer.ad.newbyear.icon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.report.AnalyticsFacade;
import app.codec.XorCodec;
import velmetro.SdkHelper;
import callback.IconAdCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IconAdManager {

    private final static IconAdManager instance = new IconAdManager();

    private IconAdCallback listener;

    /**
     * Keyed by ad id; entries are only ever added, so a controller and its limiter survive later
     * config reloads.
     */
    private Map<String, FloatIconController> adEntries = new HashMap<>();
    /**
     * Keyed by config.name, which loadConfig sets equal to the ad id, so both maps share keys.
     */
    private Map<String, H5PageManager> shownAds = new HashMap<>();

    private IconAdManager() {

    }

    public static IconAdManager getInstance() {

        return instance;
    }

    /**
     * Only drops the map reference when the entry's type matches the one openAdView uses; other
     * types never had a page stored.
     */
    private void removeShownAd(String adId) {
        FloatIconController entry = findEntry(adId);
        if (entry != null) {
            if (TextUtils.equals(entry.config.type, XorCodec.xorToString(new byte[]{}, ""))) {
                shownAds.remove(entry.config.name);
            }
        }
    }

    private FloatIconController findEntry(String adId) {
        if (adEntries.containsKey(adId)) {
            return adEntries.get(adId);
        }
        return null;
    }

    public Map<String, H5PageManager> getShownAds() {
        return shownAds;
    }

    public void reshow(String adId) {
        FloatIconController entry = findEntry(adId);
        if (entry != null) {
            entry.reshow();
        }
    }

    public void performClick(String adId) {
        FloatIconController entry = findEntry(adId);
        if (entry != null) {
            entry.handleClick();
        }
    }

    /**
     * Only the constructor of the top-level JSONObject can throw here, since the opt calls return
     * null or defaults; a malformed config therefore changes nothing, while a missing object or
     * array just returns early.
     */
    public void loadConfig(String config) {
        Context mContext = SdkHelper.getApplication();
        boolean isDebug = SdkHelper.isDebuggable(mContext);

        if (isDebug) {
            XorCodec.xorToString(new byte[]{}, "");
        }

        try {
            JSONObject jData = new JSONObject(config);
            JSONObject jAdData = jData.optJSONObject(XorCodec.xorToString(new byte[]{}, ""));
            if (jAdData == null) { return; }
            JSONArray jArray = jAdData.optJSONArray(XorCodec.xorToString(new byte[]{}, ""));
            if (jArray == null) { return; }

            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jItem = jArray.optJSONObject(i);
                if (jItem != null) {
                    String adId = jItem.optString(XorCodec.xorToString(new byte[]{}, ""));
                    // Items with a missing or empty id are skipped rather than stored under an
                    // empty key.
                    if (!TextUtils.isEmpty(adId)) {
                        FloatIconController entry = findEntry(adId);
                        if (entry ==  null) {
                            entry = new FloatIconController();
                            adEntries.put(adId, entry);
                        }

                        String adName = jItem.optString(XorCodec.xorToString(new byte[]{}, ""), "");
                        String adIcon = jItem.optString(XorCodec.xorToString(new byte[]{}, ""), "");
                        String adType = jItem.optString(XorCodec.xorToString(new byte[]{}, ""));
                        String pageType = jItem.optString(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                        String url = jItem.optString(XorCodec.xorToString(new byte[]{}, ""), "");
                        // The placeholder in the url is swapped for the stored analytics value
                        // only for one page type and only when a url exists.
                        if (TextUtils.equals(pageType, XorCodec.xorToString(new byte[]{}, ""))) {
                            if (!TextUtils.isEmpty(url)) {
                                url = url.replace(XorCodec.xorToString(new byte[]{}, ""), AnalyticsFacade.getStoredValue());
                            }
                        }
                        String packageName = jItem.optString(XorCodec.xorToString(new byte[]{}, ""), "");

                        // Missing counts default to -1, which ShowLimiter treats as no limit
                        // because it only applies values above zero; e.g. no max count gives
                        // maxImpressions -1, so the count check never blocks.
                        long countdownSeconds = jItem.optLong(XorCodec.xorToString(new byte[]{}, ""), -1);
                        long intervalSeconds = jItem.optLong(XorCodec.xorToString(new byte[]{}, ""), -1);
                        int maxCount = jItem.optInt(XorCodec.xorToString(new byte[]{}, ""), -1);
                        // The existing config object is reused and every field overwritten, so a
                        // reload fully replaces values, including fields now absent, which fall
                        // back to their defaults.
                        if (entry.config == null) {
                            entry.config = new IconData();
                        }
                        entry.config.name = adId;
                        entry.config.label = adName;
                        entry.config.imageUrl = adIcon;
                        entry.config.type = adType;
                        entry.config.pageType = pageType;
                        entry.config.url = url;
                        entry.config.storeUrl = packageName;
                        entry.config.countdownSeconds = countdownSeconds;
                        entry.config.intervalSeconds = intervalSeconds;
                        entry.config.maxImpressions = maxCount;
                        // The limiter is created once per id and reads the persisted impression
                        // count, so reloads keep the count unless the reset below runs.
                        if (entry.showLimiter == null) {
                            entry.showLimiter = new ShowLimiter(SdkHelper.getApplication(), adId);
                        }
                        // Once the SDK is initialized, each reload zeroes and saves the impression
                        // count; before that the persisted count is kept.
                        if (SdkHelper.isSdkInitialized()) {
                            entry.showLimiter.reset();
                        }
                        entry.showLimiter.setMaxImpressions(entry.config.maxImpressions);
                        entry.showLimiter.setIntervalSeconds((int)entry.config.intervalSeconds);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void dismissAd(String adId) {
        FloatIconController entry = findEntry(adId);
        if (entry != null) {
            entry.hide();
            removeShownAd(adId);
        }
    }

    public void notifyClosed(FloatIconController controller) {
        if (listener != null && controller != null) {
            IconData data = controller.config;
            if (data != null) {
                // Closed and clicked events go only to the listener, with no analytics call, and
                // are dropped when no listener is set.
                listener.onClosed(buildEventJson(data, XorCodec.xorToString(new byte[]{}, "")));
            }
        }
    }

    public void notifyClicked(FloatIconController controller) {
        if (listener != null && controller != null) {
            IconData data = controller.config;
            if (data != null) {
                listener.onClicked(buildEventJson(data, XorCodec.xorToString(new byte[]{}, "")));
            }
        }
    }

    public void notifyLoaded(FloatIconController controller) {
        if (controller != null) {
            IconData data = controller.config;
            if (data != null) {
                // Unlike closed and clicked, the analytics event is sent even when no listener is
                // registered, with a value of 0.
                trackEvent(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), controller.config.name, XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0, "", "", XorCodec.xorToString(new byte[]{}, ""), controller.config.name);
                if (listener != null) {
                    listener.onLoaded(buildEventJson(data, XorCodec.xorToString(new byte[]{}, "")));
                }
            }
        }
    }

    /**
     * The limiter gates only showing; recording the impression is not done here, so canShow stays
     * true until something calls recordShown.
     */
    public void showAd(Activity activity, String adId, int width, int height, int x, int y) {
        FloatIconController entry = findEntry(adId);
        if (entry != null && entry.showLimiter != null) {

            // check time and count
            if (entry.showLimiter.canShow()) {
                entry.show(activity, width, height, x, y);
                // Runs after show so the page is created only for an ad that actually passed the
                // limiter.
                openAdView(activity, adId);
            }
        }
    }

    private void openAdView(Activity activity, String adId) {
        FloatIconController entry = findEntry(adId);
        if (entry !=  null) {
            if (TextUtils.equals(entry.config.type, XorCodec.xorToString(new byte[]{}, ""))) {
                // An existing page for this name is reused, so repeated shows do not build a new
                // H5PageManager until dismissAd removes it.
                if (!shownAds.containsKey(entry.config.name)) {
                    H5PageManager webView = new H5PageManager(activity, entry.config);
                    shownAds.put(entry.config.name, webView);
                }
            }
        }
    }

    public void setListener(IconAdCallback listener) {
        this.listener =  listener;
    }

    public void notifyRewarded(FloatIconController controller) {
        if (controller != null) {
            IconData data = controller.config;
            if (data != null) {
                trackEvent(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), controller.config.name, XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), 0, "", "", XorCodec.xorToString(new byte[]{}, ""), controller.config.name);
                if (listener != null) {
                    listener.onRewarded(buildEventJson(data, XorCodec.xorToString(new byte[]{}, "")));
                }
            }
        }
    }

    /**
     * Returns a fallback constant when the config is null or building the JSON fails, so callers
     * always get a non-null string.
     */
    private String buildEventJson(IconData c, String status) {
        if (c != null) {
            try {
                JSONObject jObj = new JSONObject();
                jObj.putOpt(XorCodec.xorToString(new byte[]{}, ""), c.name);
                jObj.putOpt(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""));
                jObj.putOpt(XorCodec.xorToString(new byte[]{}, ""), c.type);
                jObj.putOpt(XorCodec.xorToString(new byte[]{}, ""), status);
                return jObj.toString();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        return XorCodec.xorToString(new byte[]{}, "");
    }

    /**
     * Pure pass-through to AnalyticsFacade, kept so the event calls above share one call site.
     */
    private void trackEvent(String provider, String unit, String placement, String status, String channel, double value, String fb1, String fb2, String fb3, String adId) {
        AnalyticsFacade.trackRevenueDetailed(provider, unit, placement, status, channel, value, fb1, fb2, fb3, adId);
    }
}
