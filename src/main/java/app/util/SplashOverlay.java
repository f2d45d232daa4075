/*
 * Singleton that shows one full-size overlay view with a launcher mask background over an
 * activity's layout and fades it away later. attach builds the view and adds it to the given
 * parent with layout params chosen by the parent type. dismiss fades it out over 500 ms, then
 * detaches it and clears the reference. Calling attach again before dismiss replaces the reference
 * and leaves the earlier overlay in its parent.
 */
package app.util;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.game.R;

public class SplashOverlay {

    /**
     * The static instance keeps the overlay view, and so its Activity, reachable until dismiss
     * completes.
     */
    @SuppressLint("StaticFieldLeak")
    private static SplashOverlay instance = new SplashOverlay();
    private View overlayView;

    public static SplashOverlay getInstance() {
        return instance;
    }

    public void attach(Activity activity, ViewGroup parent) {
        overlayView = createOverlayLayout(activity);

        // A FrameLayout parent gets a centered, full-size overlay.
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER);
            parent.addView(overlayView, params);
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            parent.addView(overlayView, params);
        } else {
            // Generic fallback for other layout types
            parent.addView(overlayView);
        }
    }

    private View createOverlayLayout(Activity activity) {
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setBackgroundResource(R.mipmap.app_launcher_mask);
        return layout;
    }

    /**
     * Does nothing when no overlay is attached. A cancelled animation leaves the view attached and
     * still referenced, because only onAnimationEnd removes it.
     */
    public void dismiss() {
        if (overlayView != null && overlayView.getParent() != null) {
            overlayView.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {}

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Checked again because the view may have been detached during the
                            // fade.
                            if (overlayView != null && overlayView.getParent() != null) {
                                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                            }
                            // Clearing the reference makes later dismiss calls no-ops and releases
                            // the Activity.
                            overlayView = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {}
                    })
                    .start();
        }
    }
}
