package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for what AppLovin MAX's interstitial and rewarded ads share: a load fills with the ad
 * that {@link MaxAd#fills} holds for the unit or fails; a show of the loaded ad fires displayed,
 * revenue paid and hidden. Callbacks come on the main looper.
 */
abstract class FullscreenAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    final String adUnitId;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    /**
     * The Activity is ignored in this stub; AppLovin MAX shows the ad on it.
     */
    FullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MaxAd fill = MaxAd.fills.get(adUnitId);
                if (fill != null) {
                    loaded = fill;
                    if (listener != null) listener.onAdLoaded(fill);
                } else if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
                }
            }
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        final MaxAd ad = loaded;
        loaded = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    if (listener != null) listener.onAdDisplayFailed(null, new MaxError("Ad not ready"));
                    return;
                }
                // Hidden follows at once in this stub; AppLovin MAX sends it only when the user
                // closes the ad.
                if (listener != null) listener.onAdDisplayed(ad);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
                onShown(ad);
                if (listener != null) listener.onAdHidden(ad);
            }
        });
    }

    /** Between displayed and hidden: what this kind of ad does while on screen. */
    void onShown(MaxAd ad) {
    }
}
