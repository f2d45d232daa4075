/*
 * Bridges a Google Mobile Ads interstitial load to the app's listener. On success the ad goes to
 * the loader, gets a content callback that forwards show, click, dismiss and show-failure events,
 * and then the load is reported. On failure the error code and message are reported.
 * RewardedCallbacks reuses the static helpers.
 */
package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adcore.AdLoadCallback;
import adevents.FullScreenAdListener;
import adevents.InterstitialAdListener;

/** Hands a loaded interstitial to its loader and reports its load and show events to the listener. */
public class InterstitialCallbacks extends AdCallbackHolder {

    private final InterstitialAdListener listener;
    private final InterstitialAdLoader loader;

    private final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            // The loader holds the ad before anyone hears of the load, so a listener that shows it
            // from onAdLoaded finds it set.
            loader.setAd(ad);
            // The content callback is attached before the load is reported, so events from an
            // immediate show reach the listener.
            ad.setFullScreenContentCallback(contentEvents(listener));
            loaded(callback, listener);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            failed(callback, listener, error);
        }
    };

    public InterstitialCallbacks(InterstitialAdListener listener, InterstitialAdLoader loader) {
        this.listener = listener;
        this.loader = loader;
    }

    public InterstitialAdLoadCallback getLoadCallback() {
        return loadCallback;
    }

    /**
     * The holder's callback may be null and is then skipped; the listener must be non-null and is
     * told after the callback.
     */
    static void loaded(AdLoadCallback callback, FullScreenAdListener listener) {
        if (callback != null) {
            callback.onAdLoaded();
        }
        listener.onAdLoaded();
    }

    /**
     * Both receivers get the same code and message pulled from the LoadAdError, callback first,
     * and only when the callback is non-null.
     */
    static void failed(AdLoadCallback callback, FullScreenAdListener listener, LoadAdError error) {
        if (callback != null) {
            callback.onAdFailedToLoad(error.getCode(), error.getMessage());
        }
        listener.onAdFailedToLoad(error.getCode(), error.getMessage());
    }

    /** Reports a shown ad's events to the listener. */
    static FullScreenContentCallback contentEvents(final FullScreenAdListener listener) {
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                listener.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                listener.onAdFailedToShow(adError.getCode(), adError.getMessage());
            }
        };
    }
}
