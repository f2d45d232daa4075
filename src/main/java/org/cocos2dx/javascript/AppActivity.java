package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.launcher.ConnectionStats;
import app.support.ActivityHolder;
import app.support.AdRevenueTracker;
import app.util.SplashOverlay;
import velmetro.AdFacade;

/**
 * The app's Activity: a full-screen frame (where the game's view goes) under the splash mask; it
 * starts the ads and the revenue tracker on itself.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare frame is the whole content view; the ads and the splash mask are both given it.
        FrameLayout frame = new FrameLayout(this);
        setContentView(frame);
        // The holder and the tracking are set before the ad and splash setup calls run.
        ActivityHolder.setActivity(this);
        ConnectionStats.getInstance().startActivityTracking(this);
        AdRevenueTracker.init(this);
        AdFacade.getInstance().initWithActivity(this, frame);
        SplashOverlay.getInstance().attach(this, frame);
    }
}
