package com.appsflyer.ad.mediation.misc;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adevents.FullScreenEvent;
import adevents.FullScreenEventListener;
import adevents.RewardedEvent;
import adevents.RewardedEventListener;

/**
 * Stand-in for the misc mediation SDK (icon ads of three networks, an interactive ad, and a second
 * source of rewarded and interstitial ads). It keeps what it is given; a load fills from the network
 * named in {@link #fill} (a test sets it) or fails when that is null. Callbacks come on the main looper.
 */
public class MediationMiscSdk {

    /** The network that fills loads; null: loads fail. */
    public static String fill;

    public static Application application;
    public static Map<String, String> params;
    public static Activity activity;
    public static JSONArray sdkPriority;
    public static JSONArray interstitialPriority;
    public static JSONArray iconAdConfig;
    /** Icons on screen, by "network/placement": x, y, width, height (and visible for AdFly). */
    public static final Map<String, List<Object>> shownIcons = new HashMap<>();
    public static final Set<String> loadedIcons = new HashSet<>();
    public static final Set<String> openedInteractive = new HashSet<>();

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static RewardedEventListener videoListener;
    private static FullScreenEventListener interstitialListener;
    private static String videoNetwork;
    private static String interstitialNetwork;

    public static void init(Application app, Map<String, String> sdkParams, boolean initialized) {
        application = app;
        params = sdkParams;
    }

    /** Starts the SDK on the Activity and loads its rewarded and interstitial ads. */
    public static void init(Activity host) {
        activity = host;
        videoNetwork = fill;
        interstitialNetwork = fill;
    }

    public static void setSdkPriority(JSONArray priority) {
        sdkPriority = priority;
    }

    public static void setAdsInterstitialPriority(JSONArray priority) {
        interstitialPriority = priority;
    }

    public static void setIconAdConfig(JSONArray config) {
        iconAdConfig = config;
    }

    public static void adFlyShowIconAd(String placement, int x, int y, int width, int height, boolean visible) {
        shownIcons.put("AdFly/" + placement, Arrays.<Object>asList(x, y, width, height, visible));
    }

    public static void adFlyHideIconAd(String placement) {
        shownIcons.remove("AdFly/" + placement);
    }

    public static void flatAdsShowIconAd(String placement, int x, int y, int width, int height) {
        shownIcons.put("FlatAds/" + placement, Arrays.<Object>asList(x, y, width, height));
    }

    public static void flatAdsHideIconAd(String placement) {
        shownIcons.remove("FlatAds/" + placement);
    }

    public static void okSpinLoadIconAd(String placement) {
        if (fill != null) {
            loadedIcons.add(placement);
        }
    }

    public static boolean okSpinIsIconReady(String placement) {
        return loadedIcons.contains(placement);
    }

    public static void okSpinShowIconAd(String placement, int x, int y, int width, int height) {
        if (loadedIcons.contains(placement)) {
            shownIcons.put("OkSpin/" + placement, Arrays.<Object>asList(x, y, width, height));
        }
    }

    public static void okSpinHideIconAd(String placement) {
        shownIcons.remove("OkSpin/" + placement);
    }

    public static boolean okSpinIsInteractiveReady(String placement) {
        return activity != null && fill != null;
    }

    public static void okSpinOpenInteractive(String placement) {
        if (okSpinIsInteractiveReady(placement)) {
            openedInteractive.add(placement);
        }
    }

    public static void setMiscVideoAdListener(RewardedEventListener listener) {
        videoListener = listener;
    }

    public static void setMiscInterstitialAdListener(FullScreenEventListener listener) {
        interstitialListener = listener;
    }

    public static boolean hasRewardedVideoAd(String placement) {
        return videoNetwork != null;
    }

    public static boolean hasInterstitialAd(String placement) {
        return interstitialNetwork != null;
    }

    /** Shows the loaded rewarded ad: displayed, rewarded, hidden; then loads the next. */
    public static void showRewardedVideoAd(final String placement) {
        final String network = videoNetwork;
        if (network == null) {
            return;
        }
        videoNetwork = fill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                RewardedEvent ad = new RewardedEvent(application, placement) {
                    @Override
                    public void show(String placement) {
                        showRewardedVideoAd(placement);
                    }

                    @Override
                    public boolean isVideoAvailable() {
                        return hasRewardedVideoAd(placement);
                    }
                };
                ad.setSource(network);
                if (videoListener != null) {
                    videoListener.onDisplayed(ad);
                    videoListener.onRewarded(ad);
                    videoListener.onHidden(ad);
                }
            }
        });
    }

    /** Shows the loaded interstitial: displayed, hidden; then loads the next. */
    public static void showInterstitialAd(final String placement) {
        final String network = interstitialNetwork;
        if (network == null) {
            return;
        }
        interstitialNetwork = fill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                FullScreenEvent ad = new FullScreenEvent(application, placement) {
                    @Override
                    public void show(String placement) {
                        showInterstitialAd(placement);
                    }

                    @Override
                    public boolean isAdAvailable() {
                        return hasInterstitialAd(placement);
                    }
                };
                ad.setSource(network);
                if (interstitialListener != null) {
                    interstitialListener.onDisplayed(ad);
                    interstitialListener.onHidden(ad);
                }
            }
        });
    }
}
