/*
 * Keeps one banner view, shared through a static field, and places it at the bottom of the host
 * screen. attach records the activity and container, drops a banner bound to a different activity,
 * and starts a load. loadAd builds the view and starts loading only when no view exists, the unit
 * id is usable and the activity is alive. showAd adds the view once, sized to the screen width by
 * width / 6.4, or after a reported load failure rebuilds it instead of showing it. Changing the
 * unit id through setAdUnitId posts a reload to the main handler.
 */
package velmetro;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import ads.BannerAd;
import app.codec.XorCodec;

/**
 * Manages banner ad display with automatic retry and lifecycle handling.
 */
public class BannerAdManager {
    private static final BannerAdManager instance = new BannerAdManager();
    private Activity activity = null;
    private ViewGroup container = null;
    /**
     * Static, so it outlives any one activity; attach and reload destroy it before a new one is
     * made.
     */
    private static BannerAd adView;

    private AdEventListener listener = null;
    private String adUnitId = "";
    private static String logTag = "";
    private int screenWidth;
    private int adHeight;
    /**
     * Set by the view's load-failure callback and cleared at the start of each loadAd call that
     * passes its checks. showAd reloads while it is true.
     */
    private boolean adLoadFailed = false;

    static { logTag = XorCodec.xorToString(new byte[]{}, ""); }

    private BannerAdManager() {}

    private boolean hasActivity() {
        return activity != null;
    }

    /**
     * Each guard logs and returns without touching adLoadFailed or an existing view. When a view
     * already exists, the call only clears adLoadFailed and leaves the view as it is.
     */
    private void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(logTag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        if (TextUtils.equals(adUnitId, XorCodec.xorToString(new byte[]{}, ""))) {
            Log.e(logTag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        if (activity == null || activity.isFinishing()) {
            Log.e(logTag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        adLoadFailed = false;
        if (adView == null) {
            adView = new BannerAd(adUnitId, activity);
            // The listener field is read when each event fires, so a listener set after the view
            // was built still receives events. Every event reports an empty placement.
            adView.setAdListener(new MaxAdViewAdListener() {
                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    if (listener != null) {
                        listener.onAdDisplayed("");
                    }
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    if (listener != null) {
                        listener.onAdHidden("");
                    }
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    if (listener != null) {
                        listener.onAdClicked("");
                    }
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {
                    adLoadFailed = true;
                    Log.e(XorCodec.xorToString(new byte[]{}, ""), XorCodec.xorToString(new byte[]{}, "") + maxError.getAdLoadFailureInfo());
                    if (listener != null) {
                        listener.onAdLoadFailed("");
                    }
                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    if (listener != null) {
                        listener.onAdLoaded("");
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                }

                @Override
                public void onAdExpanded(MaxAd maxAd) {
                }

                @Override
                public void onAdCollapsed(MaxAd maxAd) {
                }
            });

            adView.loadAd();
        }
    }

    public static BannerAdManager getInstance() {
        return instance;
    }

    public BannerAdManager setAdUnitId(String id) {
        if (TextUtils.isEmpty(id)) {
            XorCodec.xorToString(new byte[]{}, "");
            return this;
        }

        // The same id returns without a reload. A new id is stored at once, and the reload is
        // posted so it runs later on the main handler's thread.
        if (TextUtils.equals(id, adUnitId)) {
            XorCodec.xorToString(new byte[]{}, "");
            return this;
        }

        adUnitId = id;
        XorCodec.xorToString(new byte[]{}, "");
        SdkHelper.getHandler().post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
        return this;
    }

    // Sets adUnitId without triggering a reload
    public BannerAdManager setAdUnitIdSilently(String id) {
        this.adUnitId = id;
        return this;
    }

    /**
     * A view built for another activity is destroyed before the new one is recorded. The height is
     * computed after loadAd: a screen 1080 pixels wide gives 1080 / 6.4 = 168.75, cast down to 168
     * pixels.
     */
    public void attach(Activity activity, ViewGroup container) {
        if (adView != null && this.activity != activity) {
            adView.destroy();
            adView = null;
        }
        this.activity = activity;
        this.container = container;
        loadAd();
        this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        this.adHeight = (int) (this.screenWidth / 6.4f);
    }

    /**
     * A failed load makes this call rebuild the view and return without showing it, so showAd has
     * to be called again once the new load succeeds.
     */
    public void showAd(int position) {
        if (adLoadFailed) {
            reload();
            return;
        }

        if (adView == null || !hasActivity()) {
            return;
        }
        // A view that already has a parent is left where it is; adding it again would make addView
        // throw.
        if (adView.getView().getParent() != null) {
            return;
        }
        // FrameLayout and RelativeLayout containers get bottom-aligned params. Any other
        // container, or no container, falls back to addContentView on the activity, with the same
        // size and the gravity value 81.
        if (container != null) {
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    screenWidth,
                    adHeight,
                    Gravity.BOTTOM
                );
                container.addView(adView.getView(), params);
            } else if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    screenWidth,
                    adHeight
                );
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                container.addView(adView.getView(), params);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    screenWidth,
                    adHeight
                );
                params.gravity = 81;
                params.bottomMargin = 0;
                activity.addContentView(adView.getView(), params);
            }
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                screenWidth,
                adHeight
            );
            params.gravity = 81;
            params.bottomMargin = 0;
            activity.addContentView(adView.getView(), params);
        }
        adView.enableAutoRefresh();
    }

    /**
     * The view is destroyed even when there is no activity; a new load starts only if attach has
     * supplied one.
     */
    public void reload() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        if (hasActivity()) {
            loadAd();
        }
    }

    public BannerAdManager setListener(AdEventListener listener) {
        this.listener = listener;
        return this;
    }
}
