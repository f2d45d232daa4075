package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.appsflyer.EventSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    @Test
    public void bothTrackersPassEventsTimersAndRangedValuesToTheEventSdk() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> params = Collections.singletonMap("stage", "2");
        EventSdk.events.clear();

        EventTracker.trackEventWithValue(context, "win", "gold");
        EventTracker.markEventStart(context, "level");
        Thread.sleep(30);
        int level = (int) EventTracker.measureEventDuration(context, "level");
        assertTrue(level >= 30);
        EventTracker.trackEventIfInRange(context, "score", params, 5, 10);
        EventTracker.trackEventIfInRange(context, "score", params, 10, 10);

        app.util2.EventTracker.logEventWithParams(context, "shop", params);
        app.util2.EventTracker.startTimer(context, "ad");
        Thread.sleep(20);
        int ad = (int) app.util2.EventTracker.getElapsedTime(context, "ad");
        assertTrue(ad >= 20);
        app.util2.EventTracker.logEventIfInRange(context, "coins", params, 0, 10);
        app.util2.EventTracker.logEventIfInRange(context, "coins", params, 9, 10);

        assertEquals(Arrays.asList(
                Arrays.<Object>asList("win", "gold"),
                Arrays.<Object>asList("level", null, level),
                Arrays.<Object>asList("score", params, 5),
                Arrays.<Object>asList("shop", params),
                Arrays.<Object>asList("ad", null, ad),
                Arrays.<Object>asList("coins", params, 9)), EventSdk.events);
    }
}
