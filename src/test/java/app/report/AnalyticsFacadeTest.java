package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.appsflyer.AttributionSdk;
import com.appsflyer.EventSdk;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import analytics.session.UploadClient;
import app.payload.JsonEvent;
import app.payload.PurchaseEvent;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsFacadeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A local server stands in for the upload endpoint. It is started before each test and shut
     * down after.
     */
    private final MockWebServer server = new MockWebServer();

    // The facade and the session client keep one tracker / one start per process.
    @Before
    public void freshProcess() throws Exception {
        setField(AnalyticsFacade.class, null, "tracker", null);
        setField(UploadClient.class, null, "started", false);
        EventSdk.events.clear();
        AttributionSdk.events.clear();
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void tracksQueueEventsButTheFlushStopsAtTheHiddenNetworkServiceName() throws Exception {
        AnalyticsFacade.initSdkWithKey(app, "key");
        // The URL points at the local server, so any upload would reach it.
        AnalyticsFacade.uploadWithId(7, "uid", server.url("/api/").toString());
        // Runs the init work posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        AnalyticsFacade.trackEvent("k", "v");
        AnalyticsFacade.trackEvent("k", null);   // refused by the gate
        AnalyticsFacade.trackEvent("", "v");     // no name: ignored
        // An empty name is dropped here too. The seven queued entries are k, level, m, j, p, c and
        // the launch event.
        AnalyticsFacade.trackIntEvent("", 1);
        AnalyticsFacade.trackIntEvent("level", 3);
        AnalyticsFacade.trackMapEvent("m", new HashMap<String, Object>(Collections.singletonMap("a", 1)));
        AnalyticsFacade.trackJsonEvent("j", "{\"a\":1}", false);
        AnalyticsFacade.trackPairEvent("p", "d");
        AnalyticsFacade.trackCustomEvent("c", "msg");
        AnalyticsFacade.sendLaunchEvent();
        AnalyticsFacade.setEnabled(true);
        AnalyticsFacade.flushQueue();

        // Only the named int event also reaches the attribution SDK.
        assertEquals(Arrays.asList(Arrays.asList("level")), AttributionSdk.events);
        // the four values that uploadWithId stores share the hidden key "": the user id is written last
        assertEquals("uid", AppUtils.getString(app, "", null));
        // DeviceInfo.isNetworkAvailable asks getSystemService("") (null): nothing is sent, all 7 stay queued
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        assertEquals(7, queue().size());
    }

    @Test
    public void revenueQueuesACustomJsonEventAndAPurchaseEvent() throws Exception {
        AnalyticsFacade.initSdkWithKey(app, "key");
        // Each revenue call queues two entries, so four calls give eight, alternating JSON and
        // purchase.
        AnalyticsFacade.trackRevenueDouble("acc", "gem", "o1", "", "USD", 0.99);
        AnalyticsFacade.trackRevenueFloat("acc", "gem", "o2", "", "USD", 0.99f);
        AnalyticsFacade.trackRevenueDetailed("acc", "gem", "o3", "", "USD", 0.99, "t", "x", "p", "cb");
        AnalyticsFacade.trackRevenueFull("acc", "sub", "o4", "month", "USD", 4.99, "t", "x", "e", "s", "2030-01-01", "P1M");

        List<Class<?>> kinds = new ArrayList<>();
        for (AppState entry : queue()) {
            kinds.add(entry.getPayload().getClass());
        }
        assertEquals(Arrays.asList(JsonEvent.class, PurchaseEvent.class, JsonEvent.class, PurchaseEvent.class,
                JsonEvent.class, PurchaseEvent.class, JsonEvent.class, PurchaseEvent.class), kinds);
    }

    @Test
    public void sessionTicksAndEndReachTheFacadesListener() {
        AnalyticsFacade.initSdkWithKey(app, "key");
        // setup() runs the Activity's lifecycle, which starts the session.
        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
        // Drops the events logged during start, so only the timed ones are counted.
        EventSdk.events.clear();

        // 31 s covers exactly one 30000 ms tick. The pause then ends the session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        activity.pause().stop();

        // onTick and onSessionEnd log (name, params, ms) to the event SDK; the names are hidden ("")
        List<List<Object>> timed = new ArrayList<>();
        for (List<Object> event : EventSdk.events) {
            if (event.size() == 3) timed.add(event);
        }
        assertEquals(3, timed.size());
        int firstTick = (Integer) timed.get(0).get(2);
        int pauseTick = (Integer) timed.get(1).get(2);
        int session = (Integer) timed.get(2).get(2);
        assertEquals(30000, firstTick);
        // The session length is the full tick plus the partial tick logged at pause, e.g. 30000 +
        // 1000.
        assertEquals(firstTick + pauseTick, session);
    }

    @Test
    public void handshakeUrlKeepsTheEndpointsPort() {
        AppContext.setAppContext(app);
        // a stored endpoint, read back under the same hidden key as the user id
        AppUtils.setString(app, "", server.url("/api").toString());
        // Constructing the sender reads the stored endpoint and builds the handshake URL.
        new EventSender();

        // "://" is hidden, so the URL is not a valid one and its failure is logged
        String logged = ShadowLog.getLogsForTag("FailureLog").get(0).msg;
        assertTrue(logged, logged.startsWith("http" + server.getHostName() + ":" + server.getPort() + "/api"));
    }

    @SuppressWarnings("unchecked")
    private static List<AppState> queue() throws Exception {
        Field tracker = AnalyticsFacade.class.getDeclaredField("tracker");
        tracker.setAccessible(true);
        Object sender = tracker.get(null);
        Field queue = EventSender.class.getDeclaredField("eventQueue");
        queue.setAccessible(true);
        return new ArrayList<>((List<AppState>) queue.get(sender));
    }

    /**
     * Pass a null target for static fields.
     */
    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
