/*
 * Loads and shows a full-screen app-open ad from the Google Mobile Ads SDK each time the whole
 * process returns to the foreground. The constructor hooks the instance into the per-activity
 * callbacks and the process lifecycle. The activity callbacks keep currentActivity pointing at the
 * latest started or resumed activity, and the process ON_START event triggers showAdIfAvailable. A
 * loaded ad stays in appOpenAd until shown; dismissal or a failed show clears it and calls fetchAd
 * for the next one. Show and click events go to revenue analytics through logAd, and recycle
 * detaches both registrations.
 */
package com.appsflyer.ad.ctrl.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.codec.XorCodec;
import app.report.AnalyticsFacade;

public class AdmobAppOpenAd implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String TAG = XorCodec.xorToString(new byte[]{}, "");
    private String AD_UNIT_ID = "";
    private AppOpenAd appOpenAd = null;
    private Activity currentActivity;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final Application myApplication;
    /**
     * Static, so the guard against overlapping shows spans every instance; it is set only once the
     * SDK reports the ad on screen and cleared on dismissal.
     */
    private static boolean isShowingAd = false;

    /**
     * Registration starts callbacks as soon as the object exists, but no ad loads until fetchAd
     * runs, which the first ON_START reaches through showAdIfAvailable's else branch.
     */
    public AdmobAppOpenAd(Application myApplication, String unitId) {
        this.AD_UNIT_ID = unitId;
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void fetchAd() {
        if (myApplication == null) {
            return;
        }
        if (TextUtils.isEmpty(AD_UNIT_ID) || TextUtils.equals(AD_UNIT_ID, XorCodec.xorToString(new byte[]{}, ""))) {
            return;
        }
        // Because isAdAvailable also needs a current activity, a new load starts even with an ad
        // cached whenever no activity is tracked.
        if (isAdAvailable()) {
            return;
        }
        // Only success is recorded; a failed load leaves appOpenAd null, so the next ON_START
        // retries through showAdIfAvailable.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = getAdRequest();
        // Every load requests the portrait orientation.
        AppOpenAd.load(myApplication, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Affects only later loads, so an ad already cached under the old id stays and can still be
     * shown; empty or unchanged ids are ignored.
     */
    public void updateUnitId(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            XorCodec.xorToString(new byte[]{}, "");
            return;
        }
        if (TextUtils.equals(unitId, AD_UNIT_ID)) {
            XorCodec.xorToString(new byte[]{}, "");
            return;
        }
        AD_UNIT_ID = unitId;
        XorCodec.xorToString(new byte[]{}, "");
    }

    /**
     * Both parts are required because show needs the activity as its host.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && currentActivity != null;
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Shows the cached ad in currentActivity, or requests a load when nothing is ready or another
     * show is in progress; any exception raised while setting up or showing is swallowed.
     */
    public void showAdIfAvailable() {
        try {
            if (!isShowingAd && isAdAvailable()) {
                XorCodec.xorToString(new byte[]{}, "");
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                XorCodec.xorToString(new byte[]{}, "");
                                XorCodec.xorToString(new byte[]{}, "");
                                // Clearing the ad before fetchAd lets fetchAd's isAdAvailable
                                // check pass, so a fresh ad loads.
                                appOpenAd = null;
                                isShowingAd = false;
                                fetchAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Only the ad is dropped; isShowingAd is left as is because it
                                // becomes true only once a show succeeds.
                                appOpenAd = null;
                                fetchAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                XorCodec.xorToString(new byte[]{}, "");
                                XorCodec.xorToString(new byte[]{}, "");
                                // Until dismissal, later ON_START events take the else branch and
                                // load instead of showing.
                                isShowingAd = true;
                                // Revenue is reported as 0.0 with empty currency and keywords, and
                                // the unit id fills both the unit and context slots.
                                logAd(XorCodec.xorToString(new byte[]{}, ""),
                                        XorCodec.xorToString(new byte[]{}, ""),
                                        AD_UNIT_ID,
                                        XorCodec.xorToString(new byte[]{}, ""),
                                        XorCodec.xorToString(new byte[]{}, ""),
                                        0.0,
                                        "",
                                        "",
                                        XorCodec.xorToString(new byte[]{}, ""),
                                        AD_UNIT_ID);
                            }

                            @Override
                            public void onAdImpression() {
                                XorCodec.xorToString(new byte[]{}, "");
                                XorCodec.xorToString(new byte[]{}, "");
                            }

                            @Override
                            public void onAdClicked() {
                                XorCodec.xorToString(new byte[]{}, "");
                                XorCodec.xorToString(new byte[]{}, "");
                                logAd(XorCodec.xorToString(new byte[]{}, ""),
                                        XorCodec.xorToString(new byte[]{}, ""),
                                        AD_UNIT_ID,
                                        XorCodec.xorToString(new byte[]{}, ""),
                                        XorCodec.xorToString(new byte[]{}, ""),
                                        0.0,
                                        "",
                                        "",
                                        XorCodec.xorToString(new byte[]{}, ""),
                                        AD_UNIT_ID);
                            }
                        };
                // The callback must be attached before show so the showed, dismissed and failed
                // events reach it.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } else {
                XorCodec.xorToString(new byte[]{}, "");
                fetchAd();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity so destroying an older activity does not drop the one currently
        // tracked.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Started and resumed both update the host, so the latest foreground activity receives the
        // ad.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Process-wide ON_START, dispatched when the app as a whole comes to the foreground, not once
     * per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        XorCodec.xorToString(new byte[]{}, "");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        XorCodec.xorToString(new byte[]{}, "");
    }

    public void onAppForegrounded() {
        XorCodec.xorToString(new byte[]{}, "");
    }

    /**
     * Clearing the unit id makes any later fetchAd return early even if a stray callback still
     * fires; an ad already cached is not released.
     */
    public void recycle() {
        AD_UNIT_ID = "";
        if (myApplication != null) {
            myApplication.unregisterActivityLifecycleCallbacks(this);
            try {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Passes all ten arguments through unchanged and in the same order.
     */
    private void logAd(String adType, String network, String unitId, String creativeId, String ecpmCpmCent, double revenueMicros, String currency, String creativeKeywords, String adUnit, String contextTag) {
        AnalyticsFacade.trackRevenueDetailed(adType,
                network,
                unitId,
                creativeId,
                ecpmCpmCent,
                revenueMicros,
                currency,
                creativeKeywords,
                adUnit,
                contextTag);
    }
}
