/*
 * Drives the AdMob app-open manager through Robolectric activity lifecycles. Moving to the
 * foreground loads an ad, and a later foreground with an ad loaded shows it. A failed show drops
 * the ad and loads a fresh one. Ad behaviour is steered through static fields on StandInAd:
 * nextLoadError and lastShown. Reports are caught by swapping the static tracker inside
 * AnalyticsFacade for a proxy, and tearDown undoes both hooks. Lifecycle and load callbacks are
 * posted to the main looper, so each step is followed by idle() before anything is checked.
 */
package com.appsflyer.ad.ctrl.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.payload.PurchaseEvent;
import app.report.AnalyticsFacade;
import app.report.EventTracker;

@RunWith(RobolectricTestRunner.class)
public class AdmobAppOpenAdManagerTest {

    /**
     * Unit ids taken from purchase-shaped reports, in the order they were queued.
     */
    private final List<String> reportedUnits = new ArrayList<>();

    /**
     * Static hooks outlive a test, so both are reset here; otherwise a pending load error or a
     * recording tracker would leak into the next test.
     */
    @After
    public void tearDown() throws Exception {
        StandInAd.nextLoadError = null;
        setTracker(null);
    }

    /**
     * Writes the private static field tracker on AnalyticsFacade; passing null clears it.
     */
    private void setTracker(Object tracker) throws Exception {
        Field field = AnalyticsFacade.class.getDeclaredField("tracker");
        field.setAccessible(true);
        field.set(null, tracker);
    }

    /** Records the unit id of each purchase-shaped ad report that reaches the analytics queue. */
    private void recordReports() throws Exception {
        // The unit id travels in the private action field of PurchaseEvent.
        Field action = PurchaseEvent.class.getDeclaredField("action");
        action.setAccessible(true);
        // The proxy implements EventTracker and returns null from every call. It records only
        // addEvent calls whose second argument is a PurchaseEvent.
        setTracker(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EventTracker.class}, (p, m, args) -> {
            if (m.getName().equals("addEvent") && args[1] instanceof PurchaseEvent) {
                reportedUnits.add((String) action.get(args[1]));
            }
            return null;
        }));
    }

    /**
     * getDeclaredField looks only at the owner's own class, so the field must be declared there
     * and not inherited.
     */
    private static Object get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void aFailedShowDropsTheAdAndLoadsAnother() throws Exception {
        AdmobAppOpenAdManager.getInstance().configure(RuntimeEnvironment.getApplication(), Collections.singletonMap("", "open-unit"));
        // setup() resumes the activity, which brings the app to the foreground and starts a load.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        idle();                                               // foreground: loads
        // The manager keeps its AdmobAppOpenAd in a field named appOpenAd, and that object keeps
        // the loaded ad in its own field of the same name.
        AdmobAppOpenAd openAd = (AdmobAppOpenAd) get(AdmobAppOpenAdManager.getInstance(), "appOpenAd");
        Object loaded = get(openAd, "appOpenAd");
        assertNotNull(loaded);

        // With the only activity finished, the show has no activity to appear on.
        activity.get().finish();
        openAd.showAdIfAvailable();                           // nothing to show on: the show fails
        idle();
        assertNotNull(get(openAd, "appOpenAd"));
        // A different, non-null ad proves the old one was dropped and a reload finished.
        assertNotSame(loaded, get(openAd, "appOpenAd"));
    }

    /**
     * Runs every task queued on the main looper, where lifecycle and load callbacks land.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foregroundLoadsThenShowsTheLoadedAdAndReportsShowAndClick() throws Exception {
        recordReports();
        Application app = RuntimeEnvironment.getApplication();
        // the unit id is read under a hidden key ("")
        AdmobAppOpenAdManager.getInstance().configure(app, Collections.singletonMap("", "open-unit"));

        // The first load fails with code 3, so the first foreground leaves nothing to show.
        StandInAd.nextLoadError = new LoadAdError(3, "no fill");
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        idle();                                               // foreground: nothing loaded, the load fails
        // Going to the background and back counts as a new foreground.
        activity.pause().stop();
        StandInAd.nextLoadError = null;
        activity.restart().resume();
        idle();                                               // foreground again: loads
        // Loading alone reports nothing.
        assertEquals(0, reportedUnits.size());
        // Cleared so lastShown refers only to the ad shown next.
        StandInAd.lastShown = null;

        activity.pause().stop();
        activity.restart().resume();
        idle();                                               // foreground with the ad loaded: shown
        assertEquals(Collections.singletonList("open-unit"), reportedUnits);
        StandInAd.lastShown.click();
        idle();
        // The click adds a second report with the same unit id.
        assertEquals(2, reportedUnits.size());
        assertEquals("open-unit", reportedUnits.get(1));
    }
}
