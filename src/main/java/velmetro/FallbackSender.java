/*
 * Keeps one shared rewarded ad, loads it for a given ad unit and Activity, and forwards each ad
 * event to a registered AdEventListener tagged with the placement last shown. The intended call
 * order is setAdUnitId, then setListener, then loadAd; setAdUnitIdAndLoad combines the first and
 * last steps using the top Activity. A failed load or display schedules a reload with a doubling
 * delay, and a successful load, display or hide resets that delay. Hiding an ad triggers a fresh
 * load, and isReady also reloads when a display appears stuck.
 */
package velmetro;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import ads.RewardedAd;
import app.codec.XorCodec;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class FallbackSender {
    private static String logTag = XorCodec.xorToString(new byte[]{}, "");

    private static final FallbackSender instance = new FallbackSender();

    private RewardedAd rewardedAd;

    /**
     * Static and shared by every callback, this is set only by showAd, so load events before the
     * first show report an empty placement.
     */
    public static String currentPlacement = "";

    // Ad unit ID to be used for the ads
    private String adUnitId = "";

    // Retry count for exponential backoff
    private int retryCount = 0;

    /**
     * Zero means no ad is on screen. It is set by onAdDisplayed and cleared by onAdHidden or by
     * the stale check in isReady.
     */
    private long displayStartTime = 0L;

    // Listener for ad events
    private AdEventListener listener = null;

    /**
     * Reads rewardedAd when it runs rather than when it is posted, so a retry reloads whichever ad
     * instance is current at that time.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (rewardedAd != null) {
                rewardedAd.load();
            }
        }
    };

    private FallbackSender() {
    }

    /**
     * Only stores the ID and does not load; call loadAd afterwards.
     */
    public FallbackSender setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * This is not a pure query: it may start a reload as a side effect, and placement is ignored.
     */
    public boolean isReady(String placement) {
        if (rewardedAd == null) {
            return false;
        }

        if (rewardedAd.isReady()) {
            return true;
        }

        // An ad shown more than 45 seconds ago without being hidden: load a new one
        if (displayStartTime > 0 &&
                System.currentTimeMillis() - displayStartTime > 45 * 1000) {
            // Clearing the timestamp first makes the reload happen once per stuck display, not on
            // every later isReady call.
            displayStartTime = 0;
            rewardedAd.load();
        }

        return false;
    }

    /**
     * Display the ad if it's ready
     */
    public void showAd(String placement) {
        if (isReady(placement)) {
            // Set before showing so that every callback from this display reports the placement.
            FallbackSender.currentPlacement = placement;
            rewardedAd.showWithPlacement(placement);
        }
    }

    public static FallbackSender getInstance() {
        return instance;
    }

    private void requestAd(Activity activity) {
        try {
            if (TextUtils.isEmpty(adUnitId)) {
                Log.e(logTag, XorCodec.xorToString(new byte[]{}, ""));
                return;
            }

            // Rejects an ID equal to a decoded constant as well as an empty one.
            if (TextUtils.equals(adUnitId, XorCodec.xorToString(new byte[]{}, ""))) {
                Log.e(logTag, XorCodec.xorToString(new byte[]{}, ""));
                return;
            }

            // you must request by activity context
            if (activity == null || activity.isFinishing()) {
                Log.e(logTag, XorCodec.xorToString(new byte[]{}, ""));
                return;
            }

            // Each successful request re-creates the listener below, which captures this object's
            // fields and reads them when events arrive.
            rewardedAd = RewardedAd.getInstance(adUnitId, activity);
            rewardedAd.setRewardedAdListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    if (listener != null) {
                        listener.onAdLoaded(currentPlacement);
                    }

                    // Reset retry attempt after successfully loading an ad
                    resetRetryCount();
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    Log.e(XorCodec.xorToString(new byte[]{}, ""),
                            XorCodec.xorToString(new byte[]{}, "")
                                    + error.getMessage()
                    );
                    if (listener != null) {
                        listener.onAdLoadFailed(currentPlacement);
                    }
                    // A failed load reports to the listener and then retries via scheduleRetry.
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
                public void onAdDisplayed(final MaxAd ad) {
                    displayStartTime = System.currentTimeMillis();

                    if (listener != null) {
                        listener.onAdDisplayed(currentPlacement);
                    }

                    // Reset retry attempt after successfully displaying an ad
                    resetRetryCount();
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    if (listener != null) {
                        listener.onAdClicked(currentPlacement);
                    }
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    // Ends the stale-display window that isReady checks.
                    displayStartTime = 0;
                    if (listener != null) {
                        listener.onAdHidden(currentPlacement);
                    }

                    // Reset retry attempt after successfully showing an ad
                    resetRetryCount();

                    // Load a new ad
                    if (rewardedAd != null) {
                        rewardedAd.load();
                    }
                }

                @Override
                public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
                    if (listener != null) {
                        listener.onAdRewarded(currentPlacement);
                    }
                }

                @Override
                public void onRewardedVideoStarted(final MaxAd ad) {
                }

                @Override
                public void onRewardedVideoCompleted(final MaxAd ad) {
                }
            });

            // Any exception from setup or load is caught below and printed, so loadAd never throws
            // from here.
            rewardedAd.load();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FallbackSender loadAd(Activity activity) {
        requestAd(activity);
        return this;
    }

    /**
     * You must register a listener to receive ad events
     * @param listener AdEventListener
     */
    public FallbackSender setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }

    public FallbackSender setAdUnitIdAndLoad(String adUnitId) {
        if (TextUtils.isEmpty(adUnitId)) {
            // Messages are decoded here but not logged
            XorCodec.xorToString(new byte[]{}, "");
            return this;
        }

        // Returns early when the ID is unchanged, so repeated calls with the same ID do not build
        // and load a new ad.
        if (TextUtils.equals(adUnitId, this.adUnitId)) {
            XorCodec.xorToString(new byte[]{}, "");
            return this;
        }
        this.adUnitId = adUnitId;
        XorCodec.xorToString(new byte[]{}, "");
        // If there is no usable top Activity, requestAd logs and returns without loading.
        requestAd(SdkHelper.getTopActivity());
        return this;
    }

    private void scheduleRetry() {
        // The delay is capped at 2^9 seconds
        if (retryCount > 9) {
            retryCount = 9;
        }

        // For example, with retryCount 3 the delay is 2^3 * 1000 = 8000 ms and the count becomes
        // 4. From the tenth failure on, the clamp gives 512000 ms every time.
        int delayMillis = (int) Math.pow(2, retryCount) * 1000;
        SdkHelper.getHandler().postDelayed(retryRunnable, delayMillis);
        retryCount++;
    }

    /**
     * Called on load, display and hide, so the next failure starts again at a one-second delay.
     */
    private void resetRetryCount() {
        retryCount = 0;
    }
}
