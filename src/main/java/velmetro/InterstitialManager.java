package velmetro;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import ads.InterstitialAd;
import app.codec.XorCodec;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import java.util.Date;

/**
 * Loads and shows interstitial ads, reporting events to an {@link AdEventListener}
 * and retrying failed loads with a growing delay.
 */
public class InterstitialManager {
    private static String logTag = XorCodec.xorToString(new byte[]{}, "");

    private static final InterstitialManager instance = new InterstitialManager();

    private InterstitialAd interstitialAd;

    // Last time an interstitial ad was displayed or hidden
    private long lastAdTime = 0;

    // Listener for ad events
    private AdEventListener listener = null;

    // Ad unit ID to be used for the ads
    private String adUnitId = "";

    // Value last passed to showAd, reported to the listener
    public static String currentPlacement = "";

    // Retry count for exponential backoff
    private int retryCount = 0;

    private InterstitialManager() {
    }

    private void scheduleRetry() {
        // The delay is capped at 2^9 seconds
        if (retryCount > 9) {
            retryCount = 9;
        }

        int delayMillis = (int) Math.pow(2, retryCount) * 1000;
        SdkHelper.getHandler().postDelayed(retryRunnable, delayMillis);
        retryCount++;
    }

    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (interstitialAd != null) {
                interstitialAd.load();
            }
        }
    };

    /**
     * @return the shared instance of InterstitialManager
     */
    public static InterstitialManager getInstance() {
        return instance;
    }

    /**
     * Creates the ad for the given activity and starts loading it.
     * @param activity Activity context
     */
    public InterstitialManager loadAd(Activity activity) {
        requestAd(activity);
        return this;
    }

    /**
     * @param placement not used
     * @return true if the ad is ready
     */
    public boolean isReady(String placement) {
        if (interstitialAd == null) {
            return false;
        }

        if (interstitialAd.isReady()) {
            return true;
        }

        return false;
    }

    /**
     * Display the ad if it's ready
     */
    public void showAd(String placement) {
        if (isReady(placement)) {
            InterstitialManager.currentPlacement = placement;
            interstitialAd.showWithPlacement(placement);
        }
    }

    public long getLastAdTime() {
        return lastAdTime;
    }

    /**
     * Set the ad unit ID to be used for the ads and load the ad
     * @param adUnitId The ad unit ID to be used for the ads
     */
    public InterstitialManager setAdUnitIdAndLoad(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            // Messages are decoded here but not logged
            XorCodec.xorToString(new byte[]{}, "");
            return this;
        }

        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            XorCodec.xorToString(new byte[]{}, "");
            return this;
        }
        this.adUnitId = adUnitId;
        XorCodec.xorToString(new byte[]{}, "");
        requestAd(SdkHelper.getTopActivity());
        return this;
    }

    /**
     * You must register a listener to receive ad events
     * @param listener AdEventListener
     */
    public InterstitialManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public void updateLastAdTime() {
        lastAdTime = new Date().getTime();
    }

    private void requestAd(Activity activity) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(logTag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }

        if (TextUtils.equals(adUnitId, XorCodec.xorToString(new byte[]{}, ""))) {
            Log.e(logTag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }

        // you must request by activity context
        if (activity == null || activity.isFinishing()) {
            Log.e(logTag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }

        interstitialAd = new InterstitialAd(adUnitId, activity);
        interstitialAd.setAdListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(currentPlacement);
                }

                // Reset retry attempt
                resetRetryCount();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.e(XorCodec.xorToString(new byte[]{}, ""),
                        XorCodec.xorToString(new byte[]{}, "") +
                                error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdLoadFailed(currentPlacement);
                }
                scheduleRetry();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                Log.e(XorCodec.xorToString(new byte[]{}, ""),
                        XorCodec.xorToString(new byte[]{}, "") +
                                error.getAdLoadFailureInfo());
                scheduleRetry();
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                // Reset retry attempt
                resetRetryCount();

                // Load the next ad
                if (interstitialAd != null) {
                    interstitialAd.load();
                }

                if (listener != null) {
                    listener.onAdHidden(currentPlacement);
                }

                updateLastAdTime();
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                if (listener != null) {
                    listener.onAdDisplayed(currentPlacement);
                }

                updateLastAdTime();

                // Reset retry attempt
                resetRetryCount();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(currentPlacement);
                }
            }
        });

        interstitialAd.load();
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * You must set the ad unit ID to be used for the ads
     * @param adUnitId The ad unit ID to be used for the ads
     */
    public InterstitialManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }
}
