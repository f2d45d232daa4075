package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import com.appsflyer.AdSdk;
import com.appsflyer.HostState;
import com.appsflyer.EventSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.billing.Sdk;
import app.events.EventBus;
import app.events.EventType;
import app.report.AnalyticsFacade;
import app.telemetry.EventManager;
import app.telemetry.EventReporter;
import app.tracker.ConversionManager;
import app.tracker.LegacyService;
import config.RemoteConfig;
import remoteconfig.LegacyConfigReader;
import remoteconfig.RemoteConfigManager;

@RunWith(RobolectricTestRunner.class)
public class ConnectionStatsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectionStats stats = ConnectionStats.getInstance();
    private final List<String> bus = new ArrayList<>();

    @Before
    public void setUp() {
        // ConnectionStats takes its application from HostState.
        HostState.setApplication(app);
        // One recorder per event type, so `bus` lists every publish in order.
        for (EventType type : EventType.values()) {
            EventBus.getInstance().subscribe((t, value) -> bus.add(t + "=" + value), type);
        }
    }

    private void useNewFramework() {
        // commit, so the switch is visible to the next call.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("switch_e", true).commit();
    }

    @Test
    public void configGettersAnswerFromThePickedFrameworkOrTheDefault() {
        RemoteConfigManager.getInstance().values.put("title", "legacy");
        RemoteConfigManager.getInstance().values.put("on", true);
        RemoteConfigManager.getInstance().values.put("rate", 2);
        LegacyConfigReader.getInstance().appId = "L-id";
        assertEquals("legacy", stats.getString("title", "d"));
        assertTrue(stats.getFlag("on", false));
        assertTrue(stats.isFeatureEnabled("on"));
        assertEquals(2f, stats.getFloat("rate", 0f), 0f);
        // A string value asked for as a float gives the default.
        assertEquals(0.5f, stats.getFloat("title", 0.5f), 0f);   // not a number: the default
        assertEquals("L-id", stats.getUserId());

        useNewFramework();
        // The two frameworks do not share values, so "title" falls back to the default until it is
        // set here.
        assertEquals("d", stats.getString("title", "d"));
        assertTrue(stats.getFlag("on", true));
        // With no value stored, getFlag returns its default (true) but isFeatureEnabled is false.
        assertFalse(stats.isFeatureEnabled("on"));
        RemoteConfig.getInstance().values.put("title", "new");
        assertEquals("new", stats.getString("title", "d"));
        // The new framework answers with an empty user id.
        assertEquals("", stats.getUserId());
    }

    @Test
    public void eventsAndIdsGoToTheFrameworkPickedByTheSwitch() {
        LegacyService legacy = LegacyService.getInstance();
        EventReporter reporter = EventReporter.getInstance();
        legacy.sent.clear();
        reporter.sent.clear();
        // Round 0 runs on the legacy framework and round 1 on the new one. Each side must record
        // the same list.
        for (int round = 0; round < 2; round++) {
            stats.sendEvent("e");
            stats.setPreloadIds(Arrays.asList(1, 2));
            stats.trackWithLabel(4, "label");
            stats.trackWithValue(5, "name", "value");
            stats.setChannel("channel");
            stats.setScene("scene");
            // setChannel, setScene and flush add nothing to `sent`. The channel and scene go to
            // the id sinks checked below.
            stats.flush();
            useNewFramework();
        }
        // both keys of trackWithValue's map are hidden (""): the value overwrites the name
        List<Object> expected = Arrays.asList("e", Arrays.asList(1, 2), Arrays.asList(4, "label"),
                Arrays.asList(5, Collections.singletonMap("", "value")));
        assertEquals(expected, legacy.sent);
        assertEquals(expected, reporter.sent);
        // contains rather than equals, because these lists are not cleared in this class.
        assertTrue(ConversionManager.getInstance().events.contains("channel"));
        assertTrue(ConversionManager.getInstance().subscriptions.contains("scene"));
        assertTrue(Sdk.reports.contains("channel"));
        assertTrue(EventManager.getInstance().sent.contains("scene"));
    }

    @Test
    public void lifecycleAndAgreementArePublishedOnTheEventBus() {
        // get() rather than setup(): the lifecycle callbacks are driven by hand below.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        stats.onActivityCreated(activity, null);
        stats.onActivityResumed(activity);
        assertTrue(stats.isReady());
        assertSame(activity, AdSdk.resumed);
        assertSame(activity, EventSdk.resumed);
        assertSame(activity, ConversionManager.getInstance().resumed);
        stats.onActivityPaused(activity);
        // Pausing clears the ad SDK's resumed Activity.
        assertNull(AdSdk.resumed);
        // the connectivity service name is hidden: getSystemService("") gives null, so no network
        stats.publishNetworkState();

        useNewFramework();
        stats.onActivityResumed(activity);
        assertSame(activity, Sdk.released);
        assertSame(activity, EventManager.getInstance().resumed);
        // Created publishes nothing; only resume, pause and the network state reach the bus.
        assertEquals(Arrays.asList("appResumed=null", "appPaused=null", "networkStateChanged=false",
                "appResumed=null"), bus);
    }

    @Test
    public void startSdkStartsTheAnalyticsFacade() throws Exception {
        Field tracker = AnalyticsFacade.class.getDeclaredField("tracker");
        tracker.setAccessible(true);
        // Both the tracker and the application are cleared, so the asserts show that startSdk set
        // them.
        tracker.set(null, null);
        HostState.setApplication(null);
        stats.startSdk(app);
        assertSame(app, HostState.getApplication());
        assertNotNull(tracker.get(null));
    }
}
