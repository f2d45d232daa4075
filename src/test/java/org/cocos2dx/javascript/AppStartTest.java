/*
 * Runs the app's start under Robolectric as one test and checks each stage in turn: MYApplication
 * registering itself and starting analytics, AppActivity created and resumed with a mask over its
 * frame, a banner loading into that frame, and the game's JsBridge.initDelayed call leading to the
 * started state, three queued analytics events and the mask's removal. The app and the test share
 * process-wide static state (HostState, AdSdk, ExportJavaFunction.callbacks, the analytics
 * tracker), and private fields of it are read by reflection.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.game.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.appsflyer.AdSdk;
import com.appsflyer.HostState;
import com.wotafun.dailypro.MYApplication;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bridge.AppState;
import app.bridge.JsBridge;
import app.payload.JsonEvent;
import app.payload.LaunchEvent;
import app.report.AnalyticsFacade;
import app.report.EventSender;
import app.support.ActivityHolder;
import app.tracker.ConversionManager;
import layaair.game.browser.ExportJavaFunction;
import startup.AppInitializer;
import velmetro.BannerAdManager;

/**
 * The app's start under Robolectric: MYApplication, then AppActivity created and resumed. It prints
 * what the screen holds and what reached the game's script (README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsUnderTheMaskWithAnalyticsAndAdsAndTheGameDismissesTheMask() throws Exception {
        // Robolectric builds the application named in the manifest before the test body runs, so
        // its onCreate has already happened; the cast fails if that class is not MYApplication.
        MYApplication app = (MYApplication) RuntimeEnvironment.getApplication();
        assertSame(app, HostState.getApplication());
        assertSame(app, AppInitializer.getInstance().application);
        Field tracker = field(AnalyticsFacade.class, "tracker");
        assertNotNull(tracker.get(null));   // analytics started
        // The callbacks list is static, so it is emptied here and later output holds only calls
        // made from the Activity's start onward.
        ExportJavaFunction.callbacks.clear();

        // setup() drives create, start, postCreate, resume and visible, so every registration and
        // the resumed state asserted below are in place when it returns.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The content root's single FrameLayout holds the mask as child 0; the banner is later
        // added after it as child 1.
        FrameLayout frame = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View mask = frame.getChildAt(0);
        // The mask is recognised by the resource its background drawable was created from, read
        // through the drawable's shadow.
        assertEquals(R.mipmap.app_launcher_mask, shadowOf(mask.getBackground()).getCreatedFromResId());
        assertSame(activity, ActivityHolder.getActivity());
        assertSame(activity, HostState.getTopActivity());
        assertSame(activity, AdSdk.adActivity);   // ads started on it
        assertSame(activity, ConversionManager.getInstance().registered);   // its lifecycle reached ConnectionStats
        assertSame(activity, AdSdk.resumed);

        // the banner's unit id is one of the ad params, read under hidden keys (none here): given as they would
        // give it, the banner loads into the Activity's frame and shows when the game asks for it
        String unit = "banner-" + System.nanoTime();
        MaxAd.fills.put(unit, new MaxAd("AppLovin", unit, 0.01, "np"));
        BannerAdManager.getInstance().setAdUnitId(unit);
        // idle(0) runs tasks already due on the paused main looper without moving the clock, so
        // the banner's posted load completes before the next step.
        idle(0);
        JsBridge.setMaxAdsPerSession(0);
        idle(0);
        assertTrue(frame.getChildAt(1) instanceof MaxAdView);
        // These register script callback names; whatever they produce shows up in the first
        // printout.
        JsBridge.callbackCountry("game.onCountry");
        JsBridge.callbackNetworkAvailable("game.onNetwork");
        print("before the game has started", activity);

        JsBridge.initDelayed("");
        // The clock moves 510 ms in all, in two steps, and the mask's removal is checked only
        // after both.
        idle(10);
        idle(500);   // the mask fades out
        assertTrue(AppState.getInstance().started);
        // StartupTask sends the launch event, ConnectionStats' start reports the launch (two events)
        List<?> queue = (List<?>) field(EventSender.class, "eventQueue").get(tracker.get(null));
        List<Object> last = new ArrayList<>();
        // Only the last three entries are compared, as analytics start-up may have queued earlier
        // ones; subList throws if fewer than three are present.
        for (Object entry : queue.subList(queue.size() - 3, queue.size())) {
            // Fully qualified because the imported AppState is the one in app.bridge.
            last.add(((app.report.AppState) entry).getPayload().getClass());
        }
        assertEquals(Arrays.asList(LaunchEvent.class, JsonEvent.class, JsonEvent.class), last);
        // One child left: the mask is gone and the banner has moved to index 0.
        assertEquals(1, frame.getChildCount());
        assertTrue(frame.getChildAt(0) instanceof MaxAdView);
        print("after JsBridge.initDelayed", activity);
    }

    /**
     * Finds only a field declared directly on type, not an inherited one, and throws
     * NoSuchFieldException if absent.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Advances the paused main looper's clock by millis and runs each task due by then; 0 runs
     * only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Collects the view tree, the script callbacks and Cocos' evaluated scripts into one string
     * and writes it in a single print.
     */
    private static void print(String when, AppActivity activity) {
        StringBuilder out = new StringBuilder("== screen, " + when + ":\n");
        tree(activity.getWindow().getDecorView(), "  ", out);
        out.append("== handed to the game's script (LayaAir ExportJavaFunction.CallBackToJS):\n");
        for (Object[] call : ExportJavaFunction.callbacks) {
            out.append("  ").append(Arrays.toString(call)).append('\n');
        }
        out.append("== evaluated by Cocos: ").append(Cocos2dxJavascriptJavaBridge.evaluated).append('\n');
        System.out.print(out);
    }

    /**
     * Depth-first walk adding two spaces of indent per level; sizes are whatever layout gave, so
     * views not laid out show 0x0.
     */
    private static void tree(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            out.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
        }
        // Only a positive resource id is looked up, so getResourceEntryName is never asked about a
        // drawable with no resource behind it.
        if (view.getBackground() != null && shadowOf(view.getBackground()).getCreatedFromResId() > 0) {
            out.append(" background=")
                    .append(view.getResources().getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId()));
        }
        out.append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
