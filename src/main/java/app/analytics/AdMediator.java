/*
 * Routes ad requests between a primary rewarded source and a secondary full-screen source, both
 * held by RecordManager, and forwards SDK callbacks to listeners the caller registers. init must
 * run first: it hands the activity to AdSdk, starts loading each format and wires the rewarded,
 * full-screen and banner callbacks. The callbacks read the listener fields only when they fire, so
 * listeners can be set before or after init. The fallbackPending flag links a rewarded request
 * that fell back to the secondary source with the later full-screen callbacks, which then report
 * the event and grant the reward. The apply*Config methods each parse a JSON config and push
 * adapter lists and priorities into RecordManager and MediationMiscSdk.
 */
package app.analytics;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;
import com.appsflyer.AdSdk;
import com.appsflyer.DebugLogger;
import com.appsflyer.FeatureSwitches;

import velmetro.BannerAdManager;
import velmetro.InterstitialManager;
import velmetro.FallbackSender;
import velmetro.AdEventListener;

import app.codec.XorCodec;

import app.report.AnalyticsFacade;

import adevents.FullScreenEvent;
import adevents.FullScreenEventListener;
import adevents.RewardedEvent;
import adevents.RewardedEventListener;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMediator {
    private static String logTag = XorCodec.decode(new byte[]{}, "");
    /**
     * Eager singleton; the private constructor keeps callers on getInstance.
     */
    private static final AdMediator INSTANCE = new AdMediator();

    /**
     * Each flag guards one apply method and is set only once a non-empty adapter array has been
     * loaded; after that, the matching method returns early.
     */
    private boolean priorityLoaded = false;
    private boolean iconConfigLoaded = false;
    private boolean interstitialConfigLoaded = false;
    /**
     * True while the secondary source stands in for a rewarded ad. showRewarded and requestAd set
     * it when the primary has nothing, and showInterstitial clears it. The full-screen callbacks
     * read it to decide whether a hidden ad counts as a reward.
     */
    private boolean fallbackPending = false;

    /**
     * Null until set; every callback checks for null, so an unset listener simply drops the event.
     */
    private AdEventListener bannerListener = null;
    private AdEventListener fullScreenListener = null;
    private AdEventListener rewardedListener = null;
    /**
     * Wall-clock milliseconds of the last full-screen display or hide; 0 means neither has
     * happened yet.
     */
    private long lastRequestTime = 0L;

    private AdMediator() {}


    public static AdMediator getInstance() {
        return INSTANCE;
    }


    /**
     * Passes the activity to AdSdk, then for each format starts loading and registers a wrapper
     * that forwards to the listener fields.
     */
    public void init(Activity activity, ViewGroup viewGroup) {
        AdSdk.setAdActivity(activity);
        initRewarded(activity);
        initFullScreen(activity);
        initBanner(activity, viewGroup);
    }

    public void reloadBanner() {
        BannerAdManager.getInstance().reload();
    }

    public void setBannerListener(AdEventListener listener) {
        this.bannerListener = listener;
    }

    public void setRewardedListener(AdEventListener listener) {
        this.rewardedListener = listener;
    }

    public void setFullScreenListener(AdEventListener listener) {
        this.fullScreenListener = listener;
    }


    public void showRewarded(String placement) {
        // Use the primary source when it has an ad; otherwise fall back to the secondary one
        if (RecordManager.getInstance().canSendPrimary(placement)) {
            RecordManager.getInstance().sendPrimary(placement);
        } else {
            // Setting the flag makes the secondary ad's close also deliver onAdRewarded and
            // onAdHidden to the rewarded listener.
            fallbackPending = true;
            RecordManager.getInstance().sendSecondary(placement);
        }
    }

    /**
     * True if either source can serve the placement, matching the two branches of showRewarded.
     */
    public boolean isReady(String placement) {
        return RecordManager.getInstance().canSendPrimary(placement) || hasInterstitial(placement);
    }

    /**
     * Same routing as showRewarded, but it first logs a report event for the placement with no
     * value or network.
     */
    public void requestAd(String placement) {
        reportEvent(XorCodec.decode(new byte[]{}, ""), null, null, placement);
        if (RecordManager.getInstance().canSendPrimary(placement)) {
            RecordManager.getInstance().sendPrimary(placement);
        } else {
            fallbackPending = true;
            RecordManager.getInstance().sendSecondary(placement);
        }
    }

    public void showBanner(int position) {
        BannerAdManager.getInstance().showAd(position);
    }

    /**
     * Only logs; neither source is touched.
     */
    public void reportRequest(String placement) {
        reportEvent(XorCodec.decode(new byte[]{}, ""), null, null, placement);
    }

    public void reportShow(String placement) {
        reportEvent(XorCodec.decode(new byte[]{}, ""), null, null, placement);
    }


    /**
     * Needs both keys present and the misc-mediation switch on. The adapter array loads the
     * primary source and sets priorityLoaded, and the priority array goes to MediationMiscSdk.
     * Because only a non-empty adapter array sets the flag, a config whose adapter array is empty
     * can be applied again, sending its priority each time. Malformed JSON is caught silently and
     * leaves state unchanged.
     */
    public void applyMediationConfig(String config) {
        XorCodec.decode(new byte[]{}, "");
        DebugLogger.log(logTag, XorCodec.decode(new byte[]{}, "") + config);

        // Null or empty input returns before the one-shot check, so it never uses up the single
        // load.
        if (TextUtils.isEmpty(config)) {
            return;
        }

        if (priorityLoaded) {
            return;
        }

        try {
            JSONObject root = new JSONObject(config);
            if (FeatureSwitches.isMiscMediationEnabled() && root.has(XorCodec.decode(new byte[]{}, "")) && root.has(XorCodec.decode(new byte[]{}, ""))) {
                JSONArray adaptersArray = root.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                JSONArray sdkPriorityJsonArray = root.optJSONArray(XorCodec.decode(new byte[]{}, ""));

                if (adaptersArray != null && adaptersArray.length() > 0) {
                    XorCodec.decode(new byte[]{}, "");
                    RecordManager.getInstance().loadPrimaryFromJson(adaptersArray);
                    priorityLoaded = true;
                }

                if (sdkPriorityJsonArray != null && sdkPriorityJsonArray.length() > 0) {
                    XorCodec.decode(new byte[]{}, "");
                    MediationMiscSdk.setSdkPriority(sdkPriorityJsonArray);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mirrors applyMediationConfig for the secondary source. It loads adapters into RecordManager
     * and sends interstitial priority to MediationMiscSdk, guarded by interstitialConfigLoaded.
     */
    public void applyInterstitialConfig(String config) {
        XorCodec.decode(new byte[]{}, "");
        DebugLogger.log(logTag, XorCodec.decode(new byte[]{}, "") + config);

        if (TextUtils.isEmpty(config)) {
            return;
        }

        if (interstitialConfigLoaded) {
            return;
        }

        try {
            JSONObject root = new JSONObject(config);
            if (FeatureSwitches.isMiscMediationEnabled() && root.has(XorCodec.decode(new byte[]{}, "")) && root.has(XorCodec.decode(new byte[]{}, ""))) {
                JSONArray adaptersArray = root.optJSONArray(XorCodec.decode(new byte[]{}, ""));
                JSONArray sdkPriorityJsonArray = root.optJSONArray(XorCodec.decode(new byte[]{}, ""));

                if (adaptersArray != null && adaptersArray.length() > 0) {
                    XorCodec.decode(new byte[]{}, "");
                    RecordManager.getInstance().loadSecondaryFromJson(adaptersArray);
                    interstitialConfigLoaded = true;
                }

                if (sdkPriorityJsonArray != null && sdkPriorityJsonArray.length() > 0) {
                    XorCodec.decode(new byte[]{}, "");
                    MediationMiscSdk.setAdsInterstitialPriority(sdkPriorityJsonArray);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs only one key. A non-empty array goes to MediationMiscSdk as the icon ad config and
     * sets iconConfigLoaded, so later calls are ignored.
     */
    public void applyIconConfig(String config) {
        XorCodec.decode(new byte[]{}, "");
        DebugLogger.log(logTag, XorCodec.decode(new byte[]{}, "") + config);

        if (TextUtils.isEmpty(config)) {
            return;
        }

        if (iconConfigLoaded) {
            return;
        }

        try {
            JSONObject root = new JSONObject(config);
            if (FeatureSwitches.isMiscMediationEnabled() && root.has(XorCodec.decode(new byte[]{}, ""))) {
                JSONArray adaptersArray = root.optJSONArray(XorCodec.decode(new byte[]{}, ""));

                if (adaptersArray != null && adaptersArray.length() > 0) {
                    XorCodec.decode(new byte[]{}, "");
                    MediationMiscSdk.setIconAdConfig(adaptersArray);
                    iconConfigLoaded = true;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clearing fallbackPending first makes the full-screen callbacks treat this as a plain
     * interstitial, so no reward is reported or granted.
     */
    public void showInterstitial(String placement) {
        fallbackPending = false;
        RecordManager.getInstance().sendSecondary(placement);
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public boolean hasInterstitial(String placement) {
        return RecordManager.getInstance().canSendSecondary(placement);
    }

    /**
     * Starts FallbackSender loading and registers the primary-source callbacks. Displays and
     * rewards are reported with the event's network and placement before the listener is told.
     */
    private void initRewarded(Activity activity) {
        FallbackSender.getInstance().loadAd(activity);
        RecordManager.getInstance().setPrimaryListener(new RewardedEventListener() {
            @Override
            public void onDisplayed(RewardedEvent event) {
                reportEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), event.getNetwork(), event.getPlacement());
                if (rewardedListener != null) {
                    rewardedListener.onAdDisplayed(event.getPlacement());
                }
            }

            @Override
            public void onHidden(RewardedEvent event) {
                if (rewardedListener != null) {
                    rewardedListener.onAdHidden(event.getPlacement());
                }
                // Unlike the full-screen callbacks, this records the close with
                // InterstitialManager instead of updating lastRequestTime.
                InterstitialManager.getInstance().updateLastAdTime();
            }

            @Override
            public void onClicked(RewardedEvent event) {
                if (rewardedListener != null) {
                    rewardedListener.onAdClicked(event.getPlacement());
                }
            }

            @Override
            public void onRewarded(RewardedEvent event) {
                reportEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), event.getNetwork(), event.getPlacement());
                if (rewardedListener != null) {
                    rewardedListener.onAdRewarded(event.getPlacement());
                }
            }
        });
    }


    private void initFullScreen(Activity activity) {
        InterstitialManager.getInstance().loadAd(activity);
        RecordManager.getInstance().setSecondaryListener(new FullScreenEventListener() {
            @Override
            public void onDisplayed(FullScreenEvent event) {
                // Only a display made while fallbackPending is true is reported here;
                // interstitials shown through showInterstitial are not.
                if (fallbackPending) {
                    reportEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), event.getNetwork(), event.getPlacement());
                }
                if (fullScreenListener != null) {
                    fullScreenListener.onAdDisplayed(event.getPlacement());
                }
                // Both display and hide refresh lastRequestTime, so getLastRequestTime reflects
                // the latest full-screen activity.
                updateRequestTime();
            }

            @Override
            public void onHidden(FullScreenEvent event) {
                // Example: showRewarded("x") finds no primary ad, sets fallbackPending and shows
                // the secondary. When that ad closes, the report is logged and the rewarded
                // listener gets onAdRewarded then onAdHidden for "x", followed by the full-screen
                // listener's onAdHidden. The flag is not cleared here; only showInterstitial
                // resets it.
                if (fallbackPending) {
                    reportEvent(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""), event.getNetwork(), event.getPlacement());
                    if (rewardedListener != null) {
                        rewardedListener.onAdRewarded(event.getPlacement());
                        rewardedListener.onAdHidden(event.getPlacement());
                    }
                }
                if (fullScreenListener != null) {
                    fullScreenListener.onAdHidden(event.getPlacement());
                }
                updateRequestTime();
            }

            @Override
            public void onClicked(FullScreenEvent event) {
                if (fullScreenListener != null) {
                    fullScreenListener.onAdClicked(event.getPlacement());
                }
            }

        });
    }

    /**
     * Each banner callback is passed on unchanged to bannerListener when one is set. The result of
     * setListener is then attached with the activity and view group.
     */
    private void initBanner(Activity activity, ViewGroup viewGroup) {
        BannerAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdDisplayed(String adType) {
                if (bannerListener != null) {
                    bannerListener.onAdDisplayed(adType);
                }
            }

            @Override
            public void onAdHidden(String adType) {
                if (bannerListener != null) {
                    bannerListener.onAdHidden(adType);
                }
            }

            @Override
            public void onAdClicked(String adType) {
                if (bannerListener != null) {
                    bannerListener.onAdClicked(adType);
                }
            }

            @Override
            public void onAdLoaded(String adType) {
                if (bannerListener != null) {
                    bannerListener.onAdLoaded(adType);
                }
            }

            @Override
            public void onAdLoadFailed(String adType) {
                if (bannerListener != null) {
                    bannerListener.onAdLoadFailed(adType);
                }
            }

            @Override
            public void onAdRewarded(String adType) {
                if (bannerListener != null) {
                    bannerListener.onAdRewarded(adType);
                }
            }

        }).attach(activity, viewGroup);
    }

    /**
     * Puts the type and, only when non-empty, the value, network and placement into params. It
     * wraps params with a fixed entry and hands the event to AnalyticsFacade. JSON errors are
     * printed and the event is dropped, so the ad callbacks that call this never see an exception.
     */
    private void reportEvent(String eventType, String adValue, String network, String placement) {
        try {
            JSONObject event = new JSONObject();
            JSONObject params = new JSONObject();
            params.put(XorCodec.decode(new byte[]{}, ""), eventType);
            if (!TextUtils.isEmpty(adValue)) {
                params.put(XorCodec.decode(new byte[]{}, ""), adValue);
            }
            if (!TextUtils.isEmpty(network)) {
                params.put(XorCodec.decode(new byte[]{}, ""), network);
            }
            if (!TextUtils.isEmpty(placement)) {
                params.put(XorCodec.decode(new byte[]{}, ""), placement);
            }

            event.put(XorCodec.decode(new byte[]{}, ""), XorCodec.decode(new byte[]{}, ""));
            event.put(XorCodec.decode(new byte[]{}, ""), params);

            AnalyticsFacade.logEvent(XorCodec.decode(new byte[]{}, ""), event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores epoch milliseconds from the system clock.
     */
    private void updateRequestTime() {
        lastRequestTime = new Date().getTime();
    }
}
