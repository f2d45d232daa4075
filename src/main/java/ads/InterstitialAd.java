/*
 * Wraps a MAX full-screen interstitial so the app calls load, checks isReady, then calls show or
 * showWithPlacement, and gets the SDK's events through one optional listener. The constructor
 * installs SDK listeners that pass each callback on only when the app has set a listener, so
 * listeners may be replaced or left null at any time. Display, click, hide and paid-revenue events
 * are also passed to AdRevenueReporter after the app listener has run.
 */
package ads;

import android.app.Activity;

import app.codec.XorCodec;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class InterstitialAd {

    private MaxInterstitialAd interstitialAd;
    private MaxAdListener adListener;
    private MaxAdRevenueListener revenueListener;

    public InterstitialAd(String adUnitId, Activity activity) {
        // Each wrapper creates its own SDK interstitial, unlike RewardedAd, which caches one
        // wrapper per unit id.
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (adListener != null) {
                    adListener.onAdLoadFailed(adUnitId, error);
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
            public void onAdClicked(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdClicked(ad);
                }
                AdRevenueReporter.reportAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdHidden(ad);
                }
                // Hide is reported as well as display and click, so one shown and closed ad
                // reaches the reporter at least twice.
                AdRevenueReporter.reportAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (adListener != null) {
                    adListener.onAdDisplayFailed(ad, error);
                }
            }
        });
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                AdRevenueReporter.reportAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad);
            }
        });
    }

    /**
     * Performs no readiness check; callers should test isReady first, since this passes straight
     * to the SDK.
     */
    public void show() {
        interstitialAd.showAd();
    }

    public boolean isReady() {
        return interstitialAd.isReady();
    }

    /**
     * Call again after onAdHidden or onAdLoadFailed to have another ad ready; this wrapper does
     * not reload on its own.
     */
    public void load() {
        interstitialAd.loadAd();
    }

    public void showWithPlacement(String placement) {
        // The placement string is passed to the SDK unchanged as a tag for this impression.
        interstitialAd.showAd(placement);
    }

    public void setAdListener(MaxAdListener adListener) {
        this.adListener = adListener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }
}
