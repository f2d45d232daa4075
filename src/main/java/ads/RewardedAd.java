/*
 * Wraps a MAX rewarded ad behind a cache keyed by ad unit id: getInstance returns the same wrapper
 * for repeated calls with one id, and the private constructor gets the SDK object from
 * MaxRewardedAd.getInstance. The SDK listener passes each callback on, video start and completion
 * and the reward grant among them, to the app listener when one is set. Reward, display, hide,
 * click and paid-revenue events are also handed to AdRevenueReporter. Callers load, check isReady,
 * then show or showWithPlacement.
 */
package ads;

import android.app.Activity;

import app.codec.XorCodec;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

public class RewardedAd {

    /**
     * A plain HashMap with no locking, so getInstance expects calls from one thread; entries are
     * never removed, so each wrapper lives as long as the class.
     */
    private static final Map<String, RewardedAd> instances = new HashMap<>();
    private MaxRewardedAd rewardedAd;
    /**
     * Because one wrapper is shared per unit id, a set call from any caller replaces the listener
     * for every other holder of that id.
     */
    private MaxRewardedAdListener adListener;
    private MaxAdRevenueListener revenueListener;

    /**
     * Private so that wrappers come only from getInstance and its cache.
     */
    private RewardedAd(String adUnitId, Activity activity) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (adListener != null) {
                    adListener.onRewardedVideoStarted(ad);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (adListener != null) {
                    adListener.onRewardedVideoCompleted(ad);
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (adListener != null) {
                    adListener.onUserRewarded(ad, reward);
                }
                // The reward callback goes to the app first and is then reported.
                AdRevenueReporter.reportAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String failedAdUnitId, MaxError error) {
                if (adListener != null) {
                    adListener.onAdLoadFailed(failedAdUnitId, error);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdDisplayed(ad);
                }
                AdRevenueReporter.reportAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdHidden(ad);
                }
                AdRevenueReporter.reportAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdClicked(ad);
                }
                AdRevenueReporter.reportAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (adListener != null) {
                    adListener.onAdDisplayFailed(ad, error);
                }
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                AdRevenueReporter.reportAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad);
            }
        });
    }

    public void show() {
        rewardedAd.showAd();
    }

    // One cached wrapper per ad unit id
    public static RewardedAd getInstance(String unitId, Activity activity) {
        // Example: getInstance("A", first) builds and stores a wrapper; getInstance("A", second)
        // returns that same wrapper, and the second Activity is not used.
        RewardedAd instance = instances.get(unitId);
        if (null != instance) return instance;
        RewardedAd created = new RewardedAd(unitId, activity);
        instances.put(unitId, created);
        return created;
    }

    public void load() {
        // Loads into the shared SDK object, so a load from one holder of this id makes the ad
        // ready for all of them.
        rewardedAd.loadAd();
    }

    public void setRewardedAdListener(MaxRewardedAdListener adListener) {
        this.adListener = adListener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        // Comes straight from the SDK; check it before show, which performs no check of its own.
        return rewardedAd.isReady();
    }

    public void showWithPlacement(String placement) {
        // The placement string is passed to the SDK unchanged for this impression.
        rewardedAd.showAd(placement);
    }
}
