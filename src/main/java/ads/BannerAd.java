/*
 * Wraps a MAX banner view so the app can place it in a FrameLayout, load it and tear it down,
 * while receiving the SDK's events through one optional listener of its own. The SDK listeners set
 * in the constructor pass each callback on only when an app listener has been set, so
 * setAdListener and setRevenueListener may be called before or after loading, or never. Display,
 * click and paid-revenue events are also handed to AdRevenueReporter. Auto-refresh follows
 * attachment: each load checks for a parent view and stops or restarts refresh to match, and
 * destroy stops refresh, detaches the view and then destroys it.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.codec.XorCodec;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class BannerAd {

    private MaxAdView adView = null;
    private MaxAdViewAdListener adListener;
    private MaxAdRevenueListener revenueListener;

    /**
     * Tracks the last start or stop made through this wrapper, not the SDK's own state; it starts
     * true, so a first load on an attached banner takes neither branch in onAdLoaded and calls
     * neither startAutoRefresh nor stopAutoRefresh.
     */
    private boolean autoRefreshEnabled = true;

    public BannerAd(String adUnitId, Activity activity) {
        // The constructor owns this view; listeners are attached right away so no event from the
        // first load is missed.
        adView = new MaxAdView(adUnitId, activity);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdExpanded(ad);
                }
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdCollapsed(ad);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Refresh only while the banner is attached to a parent view
                if (!isAttached()) {
                    // Example: loadAd before addToLayout finds no parent, so refresh stops and the
                    // flag goes false; a later loadAd after addToLayout finds a parent with the
                    // flag false and restarts refresh.
                    disableAutoRefresh();
                } else if (!autoRefreshEnabled) {
                    enableAutoRefresh();
                }
                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdDisplayed(ad);
                }
                // Runs after the app listener, so the app sees the event before it is reported.
                AdRevenueReporter.reportAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (adListener != null) {
                    adListener.onAdClicked(ad);
                }
                AdRevenueReporter.reportAdRevenue(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdLoadFailed(String failedAdUnitId, MaxError error) {
                if (adListener != null) {
                    adListener.onAdLoadFailed(failedAdUnitId, error);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (adListener != null) {
                    adListener.onAdDisplayFailed(ad, error);
                }
            }
        });
        adView.setRevenueListener(new MaxAdRevenueListener() {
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
     * Any exception from getParent counts as detached, which makes onAdLoaded stop refreshing
     * rather than fail.
     */
    private boolean isAttached() {
        try {
            return adView != null && adView.getParent() != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Refresh is stopped first so no reload starts during teardown; removal assumes the parent is
     * a ViewGroup, and any failure there is ignored so the view is still destroyed.
     */
    public void destroy() {
        disableAutoRefresh();
        try {
            if (adView != null && adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        } catch (Exception ignored) {
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    public void enableAutoRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
            // The flag changes only when a view exists, keeping it in step with the calls actually
            // made.
            autoRefreshEnabled = true;
        }
    }

    public void disableAutoRefresh() {
        if (adView != null) {
            adView.stopAutoRefresh();
            autoRefreshEnabled = false;
        }
    }

    public void setAdListener(MaxAdViewAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the other methods this has no null check; adView is assigned only at construction and
     * never cleared in this class.
     */
    public ViewParent getParent() {
        return adView.getParent();
    }

    public View getView() {
        return adView;
    }

    public void loadAd() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Has no body; teardown is done by destroy.
     */
    public void release() {

    }

    /**
     * Width and height go straight into LayoutParams, so pixel sizes or the MATCH_PARENT and
     * WRAP_CONTENT constants both work; Android throws IllegalStateException if the view already
     * has a parent, so detach it before adding it again.
     */
    public void addToLayout(FrameLayout frameLayout, int width, int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        frameLayout.addView(adView, layoutParams);
    }
}
