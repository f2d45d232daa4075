/*
 * Places a clickable floating icon over an Activity's content and routes its clicks. show() lazily
 * builds a transparent full-screen FrameLayout through addContentView and then an Icon inside it.
 * It either moves an icon that is already attached, or attaches it and records a show. When the
 * activity changes or is finishing, removeViews first tears down the icon, the container and the
 * H5PageManager. handleClick branches on config.type: it opens a URL, opens a store link, or
 * displays an H5 page fetched from IconAdManager's shown ads by config.name. managerListener
 * passes claim and reward events back to IconAdManager.
 */
package com.appsflyer.ad.newbyear.icon;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.codec.XorCodec;
import app.util.AppHelper;

public class FloatIconController {

    private final String tag = XorCodec.xorToString(new byte[]{}, "");
    /**
     * Read on every click; handleClick returns early while it is null, and the Icon is built from
     * it on the first show.
     */
    IconData config;
    FrameLayout container;
    Icon icon;
    /**
     * Filled on the first H5-type click from IconAdManager and cleared by releaseManager.
     */
    H5PageManager manager;
    /**
     * Optional; when set, each attach of the icon is recorded through it.
     */
    ShowLimiter showLimiter;

    /**
     * The activity the views were last attached to; each show compares it with the caller's
     * activity to detect a switch.
     */
    private Activity activity;

    public void show(Activity activity, int width, int height, int x, int y) {
        String target = XorCodec.xorToString(new byte[]{}, "") + width + XorCodec.xorToString(new byte[]{}, "") + height + XorCodec.xorToString(new byte[]{}, "") + x + XorCodec.xorToString(new byte[]{}, "") + y;

        // The views live in the old activity's window, so on a switch or while finishing
        // everything is removed. removeViews nulls icon and container, so the null checks below
        // rebuild them for the new activity.
        if (this.activity != null && (this.activity != activity || this.activity.isFinishing())) {
            XorCodec.xorToString(new byte[]{}, "");
            removeViews();
        }
        this.activity = activity;

        // One transparent MATCH_PARENT layer is added per activity, so the icon can be placed at
        // absolute x/y inside it.
        if (container == null) {
            XorCodec.xorToString(new byte[]{}, "");
            try {
                container = new FrameLayout(this.activity);
                container.setBackgroundColor(Color.TRANSPARENT);  // 设置为透明
                android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
                this.activity.addContentView(container, lp);
            } catch (Exception e) {
                XorCodec.xorToString(new byte[]{}, "");
                e.printStackTrace();
            }
        }

        // Size is fixed when the icon is created; a later show with a different width/height only
        // moves it.
        if (icon == null) {
            icon = new Icon(activity, config, width, height);
        }

        // Already attached: only reposition it. onShown is not called again, so one show is
        // counted per attach.
        if (icon.getParent() != null) {
            XorCodec.xorToString(new byte[]{}, "");
            // 已显示
            icon.setX(x);
            icon.setY(y);
        } else {
            XorCodec.xorToString(new byte[]{}, "");
            try {
                android.widget.FrameLayout.LayoutParams iconParams = new android.widget.FrameLayout.LayoutParams(width, height);
                icon.setX(x);
                icon.setY(y);
                container.addView(icon, iconParams);
                // Runs after addView inside the try, so a failed add records no show.
                onShown();
            } catch (Exception e) {
                XorCodec.xorToString(new byte[]{}, "");
                e.printStackTrace();
            }
        }

        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    /**
     * Hides only the H5 page; the floating icon stays visible.
     */
    public void hide() {
        if (manager != null) {
            manager.hide();
        }
    }

    /**
     * Each teardown step catches its own exception, so a failure removing the icon does not stop
     * the container removal or the manager release.
     */
    public void removeViews() {
        if (icon != null) {
            try {
                // 移除悬浮按钮
                if (icon.getParent() != null) {
                    ((ViewGroup) icon.getParent()).removeView(icon);
                }
                icon = null;
            } catch (Exception e) {
                XorCodec.xorToString(new byte[]{}, "");
                e.printStackTrace();
            }
        }

        if (container != null) {
            try {
                // 移除悬浮容器
                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                container = null;
            } catch (Exception e) {
                XorCodec.xorToString(new byte[]{}, "");
                e.printStackTrace();
            }
        }

        releaseManager();
    }

    public void onShown() {
        if (showLimiter != null) {
            showLimiter.recordShown();
        }
        IconAdManager.getInstance().notifyLoaded(this);
    }

    public void reshow() {
        if (manager != null) {
            manager.show();
        }
    }

    /**
     * destroy() first fires onClose through managerListener, which calls
     * manager.setListener(null); manager is nulled only afterwards, so that callback still sees
     * it.
     */
    public void releaseManager() {
        if (manager != null) {
            manager.destroy();
            manager = null;
        }
    }

    /** 点击图标 */
    public void handleClick() {
        if (config == null) {
            XorCodec.xorToString(new byte[]{}, "");
            return;
        }

        if (activity == null || activity.isFinishing()) {
            XorCodec.xorToString(new byte[]{}, "");
            return;
        }

        // Type-specific actions skip quietly when their link is empty.
        if (TextUtils.equals(config.type, XorCodec.xorToString(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(config.url)) {
                AppHelper.openUrl(activity, config.url);
            }
        } else if (TextUtils.equals(config.type, XorCodec.xorToString(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(config.storeUrl)) {
                // Passes storeUrl together with url.
                AppHelper.openStore(activity, config.storeUrl, config.url);
            }
        } else if (TextUtils.equals(config.type, XorCodec.xorToString(new byte[]{}, ""))) {
            // First H5 click: take the manager registered under config.name. If none exists
            // nothing is shown, and the next click tries again.
            if (manager == null) {
                manager = IconAdManager.getInstance().getShownAds().get(config.name);
                if (manager != null) {
                    manager.setListener(managerListener);
                    H5PageView pageView = manager.getPage();
                    // The page is attached, and its countdown started, only if it has no parent
                    // yet, so it is never added to a window twice.
                    if (pageView != null && pageView.getParent() == null) {
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        activity.addContentView(pageView, lp);
                        manager.startCountdown();
                    }
                }
            } else {
                // Later clicks reuse the manager: show() reattaches, reloads and restarts the
                // countdown. The listener is set again because onClose cleared it.
                manager.show();
                if (manager.getPage() != null) {
                    manager.setListener(managerListener);
                }
            }
        }
        // Reported for every click that passes the guards, including unmatched types and H5 clicks
        // that found no manager.
        IconAdManager.getInstance().notifyClicked(this);
    }

    /**
     * onClaim reports a close to IconAdManager. onClose only detaches this listener, so page
     * events go nowhere until the next click sets it again.
     */
    private final H5PageManager.ManagerListener managerListener = new H5PageManager.ManagerListener() {

        @Override
        public void onClaim() {
            onClosed();
        }

        @Override
        public void onClose() {
            manager.setListener(null);
        }

        @Override
        public void onReward() {
            onRewarded();
        }
    };

    public void onRewarded() {
        IconAdManager.getInstance().notifyRewarded(this);
    }

    public void onClosed() {
        IconAdManager.getInstance().notifyClosed(this);
    }
}
