package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for AppLovin MAX's banner view: a load fills with the ad that {@link MaxAd#fills} holds
 * for the unit (the ad pays its revenue) or fails; while auto refresh is on it loads again every
 * {@link #REFRESH_MILLIS}. Callbacks come on the main looper.
 */
public class MaxAdView extends View {

    public static final long REFRESH_MILLIS = 30000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    /**
     * Auto refresh starts off here, so the banner loads again only after startAutoRefresh is
     * called. AppLovin MAX banners refresh by default, at an interval set on the ad unit rather
     * than a fixed 30 seconds.
     */
    private boolean autoRefresh;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAd();
            handler.postDelayed(this, REFRESH_MILLIS);
        }
    };

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MaxAd fill = MaxAd.fills.get(adUnitId);
                if (fill == null) {
                    if (listener != null) listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
                    return;
                }
                if (listener != null) listener.onAdLoaded(fill);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(fill);
            }
        });
    }

    public void startAutoRefresh() {
        if (!autoRefresh) {
            autoRefresh = true;
            handler.postDelayed(refresh, REFRESH_MILLIS);
        }
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }

    public void destroy() {
        stopAutoRefresh();
        listener = null;
        revenueListener = null;
    }
}
