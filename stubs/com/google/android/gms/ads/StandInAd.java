package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in base of Google Mobile Ads' full-screen ads (app-open, interstitial, rewarded). A load fills
 * unless a test has set {@link #nextLoadError}; a show fires showed, impression, (reward) and dismissed.
 * Every callback arrives on the main looper.
 */
public abstract class StandInAd {
    /** null: loads fill; else loads fail with this error. Set by a test. */
    public static LoadAdError nextLoadError;
    /** The last ad that was shown, for a test to click. */
    public static StandInAd lastShown;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final AdRequest request;
    private FullScreenContentCallback callback;

    protected StandInAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        this.request = request;
    }

    protected static <T extends StandInAd> void answer(final AdLoadCallback<T> callback, final T ad) {
        final LoadAdError error = nextLoadError;
        MAIN.post(() -> {
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdRequest getRequest() {
        return request;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void present(final Activity activity, final Runnable reward) {
        lastShown = this;
        MAIN.post(() -> {
            FullScreenContentCallback cb = callback;
            if (activity == null || activity.isFinishing()) {
                if (cb != null) {
                    cb.onAdFailedToShowFullScreenContent(new AdError(1, "no activity to show on"));
                }
                return;
            }
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            if (reward != null) {
                reward.run();
            }
            if (cb != null) {
                // Dismissed right after showing here; Google Mobile Ads calls this only once the
                // user closes the ad.
                cb.onAdDismissedFullScreenContent();
            }
        });
    }

    /** The user taps the ad (a test calls it). */
    public void click() {
        MAIN.post(() -> {
            if (callback != null) {
                callback.onAdClicked();
            }
        });
    }
}
