/*
 * Runs AppUsageTracker's launch, session and analytics calls against the Robolectric application
 * with the Firebase and attribution recorders emptied. It asserts that each of twelve launches
 * leaves the default preferences holding exactly one entry with the value 2, and that neither
 * recorder receives any event afterwards.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.appsflyer.AttributionSdk;
import com.appsflyer.HostState;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppUsageTrackerTest {

    @Test
    public void launchCountStaysAtOneBecauseAllUsageKeysAreTheHiddenKey() {
        Application app = RuntimeEnvironment.getApplication();
        // The application is handed to HostState before the first tracker call.
        HostState.setApplication(app);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        // Both event lists are emptied first, so the final isEmpty checks see only events produced
        // by this test.
        analytics.events.clear();
        AttributionSdk.events.clear();

        // install time, day start, launch count, first-day launch count and retention flag all live under "":
        // each launch overwrites the count with the install time, so it never passes 1
        for (int launch = 1; launch <= 12; launch++) {
            AppUsageTracker.getInstance().onAppLaunch();
            // The whole preference map is compared, so any extra key written by a launch would
            // fail the check.
            assertEquals(Collections.singletonMap("", 2), PreferenceManager.getDefaultSharedPreferences(app).getAll());
        }
        AppUsageTracker.getInstance().trackSession();
        AppUsageTracker.getInstance().ensureAnalytics();

        assertTrue(analytics.events.isEmpty());
        assertTrue(AttributionSdk.events.isEmpty());
    }
}
