package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import adevents.InterstitialAdListener;

/** Hands a loaded interstitial to its loader and reports its load and show events to the listener. */
public class AdEventLogger extends AdCallbackHolder {

    private final InterstitialAdListener listener;
    private final InterstitialAdLoader loader;

    private final FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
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

    private final InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            loader.setAd(ad);
            ad.setFullScreenContentCallback(contentCallback);
            if (callback != null) {
                callback.onAdLoaded();
            }
            listener.onAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            if (callback != null) {
                callback.onAdFailedToLoad(error.getCode(), error.getMessage());
            }
            listener.onAdFailedToLoad(error.getCode(), error.getMessage());
        }
    };

    public AdEventLogger(InterstitialAdListener listener, InterstitialAdLoader loader) {
        this.listener = listener;
        this.loader = loader;
    }

    public InterstitialAdLoadCallback getLoadCallback() {
        return loadCallback;
    }
}
