/*
 * Owns one H5PageView for an activity and relays its claim, close and reward events to a single
 * replaceable ManagerListener. The activity is held through a WeakReference, so show() reattaches
 * the page only while that activity is still alive. Closing, whether from the page or from
 * destroy(), detaches the page and cancels its timer before it tells the listener.
 */
package com.appsflyer.ad.newbyear.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class H5PageManager {

    private H5PageView pageView;
    private ManagerListener listener;

    private WeakReference<Activity> activityRef;

    public H5PageManager(Activity activity, IconData config) {
        // pageView is always null in a fresh instance, so this block runs on every construction.
        if (pageView == null) {
            this.activityRef = new WeakReference<>(activity);
            pageView = new H5PageView(activity, config);
            pageView.setH5Listener(new H5PageView.H5Listener() {

                @Override
                public void onClaim() {
                    notifyClaim();
                }

                @Override
                public void onClose() {
                    notifyClose();
                }

                @Override
                public void onReward() {
                    notifyReward();
                }
            });
        }
    }

    private void notifyClaim() {
        if (listener != null) {
            listener.onClaim();
        }
    }

    /**
     * 上层返回激励事件
     */
    private void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    private void notifyClose() {
        // The view is detached and its timer stopped before the listener hears of the close.
        if (pageView != null) {
            try {
                if (pageView.getParent() != null) {
                    ((ViewGroup)pageView.getParent()).removeView(pageView);
                }
                pageView.cancelTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onClose();
        }
    }

    public void show() {
        if (pageView != null) {
            // The page is reattached only when it is detached and the activity still exists.
            // Visibility, reload and the countdown restart happen either way.
            if (pageView.getParent() == null && activityRef != null && activityRef.get() != null) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                activityRef.get().addContentView(pageView, lp);
            }
            pageView.setVisibility(View.VISIBLE);
            pageView.reload();
            pageView.restart();
        }
    }

    public void startCountdown() {
        if (pageView != null) {
            pageView.startCountdown();
        }
    }

    public H5PageView getPage() {
        return pageView;
    }

    /**
     * The page stays attached but invisible and its timer stops; show() later restarts the
     * countdown from zero.
     */
    public void hide() {
        if (pageView != null) {
            pageView.setVisibility(View.INVISIBLE);
            pageView.cancelTimer();
        }
    }

    /**
     * The current listener gets one last onClose; afterwards getPage returns null and show, hide
     * and startCountdown do nothing.
     */
    public void destroy() {
        notifyClose();
        // Cuts the page's link back to this manager, so later page events are not relayed.
        pageView.listener = null;
        pageView = null;
        listener = null;
    }

    public void setListener(ManagerListener listener) {
        this.listener = listener;
    }

    public interface ManagerListener {
        /**
         * 领取
         */
        void onClaim();
        /**
         * 关闭H5网页
         */
        void onClose();

        /**
         * 激励奖励
         */
        void onReward();
    }
}
