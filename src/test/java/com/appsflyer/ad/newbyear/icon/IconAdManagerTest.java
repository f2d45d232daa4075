/*
 * Tests the floating icon ad flow in a resumed Robolectric activity. A JSON config feeds
 * IconAdManager, and AdFacade.showIcon then builds a FloatIconController that puts an Icon into a
 * container on the content root. The controller's ShowLimiter caps impressions by a count that
 * outlives the limiter instance, and by a minimum interval between shows. setUp installs an
 * IconAdCallback that logs each event as "kind json", so the tests can check both which events
 * fired and their order.
 */
package com.appsflyer.ad.newbyear.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appsflyer.HostState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callback.IconAdCallback;
import velmetro.AdFacade;

@RunWith(RobolectricTestRunner.class)
public class IconAdManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        HostState.setApplication(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdFacade.getInstance().setAdListener(new IconAdCallback() {
            public void onLoaded(String json) { events.add("loaded " + json); }
            public void onClicked(String json) { events.add("clicked " + json); }
            public void onClosed(String json) { events.add("closed " + json); }
            public void onRewarded(String json) { events.add("reward " + json); }
        });
    }

    /**
     * The activity's content root, where the floating container is added.
     */
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void configuredIconStopsAtTheHiddenNamesOfItsLabelEllipsisAndPageColour() {
        // every item field is read under the one hidden key "": id, label, type, counts all read the 2
        IconAdManager.getInstance().loadConfig("{\"\":{\"\":[{\"\":2}]}}");
        try {
            // showIcon takes x, y, width, height, in that order.
            AdFacade.getInstance().showIcon(activity, "2", 10, 20, 120, 80);
            fail();
        } catch (IllegalArgumentException hiddenEllipsizeName) {
            // the label "2" is ellipsized by the hidden TruncateAt name: Icon cannot be built
        }
        // The container is attached before the icon build fails, so it stays behind empty.
        assertEquals(1, content().getChildCount());          // the empty floating container is in place
        assertEquals(0, ((ViewGroup) content().getChildAt(0)).getChildCount());
        // No callback fired, because the failure comes before loading completes.
        assertTrue(events.isEmpty());

        IconData h5 = new IconData();
        h5.pageType = "";
        try {
            // The constructor fails, and the content root still has only the earlier container.
            new H5PageManager(activity, h5);                   // the reward page's header colour is hidden
            fail();
        } catch (StringIndexOutOfBoundsException hiddenColour) {
            assertEquals(1, content().getChildCount());
        }
    }

    @Test
    public void shownIconIsCountedReportedAndClickReported() {
        // Built directly, bypassing loadConfig, so every config field is under the test's control.
        FloatIconController icon = new FloatIconController();
        icon.config = new IconData();
        icon.config.name = "box";
        icon.config.label = "";
        icon.config.type = "store";
        icon.config.imageUrl = "";
        icon.showLimiter = new ShowLimiter(app, "box");
        icon.showLimiter.setMaxImpressions(1);

        // show takes width, height, x, y, in that order, unlike showIcon.
        icon.show(activity, 120, 80, 10, 20);
        FrameLayout container = (FrameLayout) content().getChildAt(0);
        Icon view = (Icon) container.getChildAt(0);
        assertEquals(10f, view.getX(), 0);
        assertEquals(20f, view.getY(), 0);
        assertEquals(120, view.getLayoutParams().width);
        icon.show(activity, 120, 80, 30, 40);                  // already shown: only moved, not counted again
        assertEquals(1, container.getChildCount());
        assertEquals(30f, view.getX(), 0);
        // The one allowed impression was used by the first show; the second show only moved the
        // view.
        assertFalse(icon.showLimiter.canShow());

        view.performClick();
        // the event JSON puts name, type and status under the one hidden key: the status ("") is left
        assertEquals(Arrays.asList("loaded {\"\":\"\"}", "clicked {\"\":\"\"}"), events);
    }

    @Test
    public void showLimiterCapsByCountKeptInPrefsAndByInterval() {
        ShowLimiter limiter = new ShowLimiter(app, "capped");
        limiter.setMaxImpressions(2);
        assertTrue(limiter.canShow());
        limiter.recordShown();
        limiter.recordShown();
        assertFalse(limiter.canShow());

        // A new limiter with the same name sees the two shows already recorded.
        ShowLimiter again = new ShowLimiter(app, "capped");   // the count outlives the instance
        again.setMaxImpressions(2);
        assertFalse(again.canShow());
        // reset clears the stored count.
        again.reset();
        assertTrue(again.canShow());
        // -1 turns off the count cap, leaving only the 60-second interval in force.
        again.setMaxImpressions(-1);
        again.setIntervalSeconds(60);
        again.recordShown();
        assertFalse(again.canShow());                          // shown less than a minute ago
        // -1 turns off the interval check too, so showing is allowed again.
        again.setIntervalSeconds(-1);
        assertTrue(again.canShow());
    }
}
