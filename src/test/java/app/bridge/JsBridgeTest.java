/*
 * Calls JsBridge's static entry points the way the game script does and checks where each call
 * lands. The destinations include the MediationMiscSdk recorders, the analytics queue inside
 * AnalyticsFacade, the event and attribution recorders, ConversionManager, LegacyService,
 * Sdk.reports and SessionManager. Answers sent back to the script are read from
 * ExportJavaFunction.callbacks. switchOn writes a boolean preference that the bridge reads to pick
 * a path: switch_b is set before the ad calls, and switch_e before the calls meant for the newer
 * framework. All of this is static or singleton state, so setup empties every recorder and
 * teardown clears MediationMiscSdk.fill. Idling the main looper runs posted work before the
 * checks.
 */
package app.bridge;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.appsflyer.AttributionSdk;
import com.appsflyer.ad.mediation.misc.MediationMiscSdk;
import com.appsflyer.EventSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.billing.Sdk;
import app.payload.IntEvent;
import app.payload.JsonEvent;
import app.payload.MapEvent;
import app.payload.PairEvent;
import app.payload.StringEvent;
import app.report.AnalyticsFacade;
import app.report.AppState;
import app.report.EventSender;
import app.telemetry.EventManager;
import app.tracker.ConversionManager;
import app.tracker.LegacyService;
import config.RemoteConfig;
import layaair.game.browser.ExportJavaFunction;
import remoteconfig.LegacyConfigReader;
import session.SessionManager;
import velmetro.AdFacade;

/** The game's calls into the bridge, as the app (MYApplication) has started them. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        ExportJavaFunction.callbacks.clear();
        EventSdk.events.clear();
        AttributionSdk.events.clear();
        LegacyService.getInstance().queued.clear();
        ConversionManager.getInstance().events.clear();
        ConversionManager.getInstance().subscriptions.clear();
        Sdk.reports.clear();
        // Resetting registered makes the first consent answer false until an Activity is created
        // later in the test.
        EventManager.getInstance().registered = null;
        MediationMiscSdk.loadedIcons.clear();
        MediationMiscSdk.shownIcons.clear();
    }

    @After
    public void noFill() {
        // fill is set by one test, and clearing it keeps later tests from receiving a loaded icon.
        MediationMiscSdk.fill = null;
    }

    @Test
    public void adCallsReachTheAdLayerAndTheCallbacksHandItsAnswerToTheScript() {
        switchOn("switch_b");
        MediationMiscSdk.fill = "OkSpin";
        JsBridge.pauseAd("icon");   // loads the icon
        idle();
        assertTrue(JsBridge.isIconReady("icon"));
        assertFalse(JsBridge.isIconReady(""));   // an empty slot is asked like any other: nothing loaded there
        JsBridge.showAdAt("icon", 1, 2, 3, 4);
        JsBridge.playAdWithPosition("flat", 5, 6, 7, 8);
        idle();
        // With fill set to OkSpin, the icon from showAdAt is keyed OkSpin/icon, while the one from
        // playAdWithPosition is keyed FlatAds/flat; each keeps its four numbers in call order.
        assertEquals(asList((Object) 1, 2, 3, 4), MediationMiscSdk.shownIcons.get("OkSpin/icon"));
        assertEquals(asList((Object) 5, 6, 7, 8), MediationMiscSdk.shownIcons.get("FlatAds/flat"));
        // resetAd and cancelAd remove both shown entries, which leaves the map empty once idle
        // runs.
        JsBridge.resetAd("icon");
        JsBridge.cancelAd("flat");
        idle();
        assertTrue(MediationMiscSdk.shownIcons.isEmpty());

        JsBridge.callbackHasAd("onHasAd", "level");
        JsBridge.callbackIsEnabled("onEnabled", "level");
        // The expected values are read from AdFacade when the assertion runs, so the test checks
        // that the bridge passes them on, not what they are.
        assertEquals(asList("onHasAd  " + AdFacade.getInstance().isRewardedReady("level"),
                "onEnabled  " + AdFacade.getInstance().isInterstitialReady("level")), script());
    }

    @Test
    public void analyticsCallsReachTheFacadeAndTheEventSdksAndDropWhatTheCodeDrops() throws Exception {
        // The queue is copied before and after the calls, so only entries added here are compared,
        // however many earlier tests left behind.
        int before = queue().size();
        JsBridge.playAd("level_start");
        JsBridge.sendEvent("coins", "10");
        JsBridge.sendKeyValue("shop", "{\"item\":\"sword\"}");
        JsBridge.sendKeyValue("shop", "");   // no params: logged, nothing sent
        JsBridge.sendKeyValue("shop", "{bad");   // malformed: caught, nothing sent
        JsBridge.sendWithObjectMap("map", Collections.<String, Object>singletonMap("k", 1));
        JsBridge.sendJsonEvent("json", new JSONObject(), true);
        JsBridge.putStringPair("vip", "gold");
        JsBridge.playAd("");   // the name is compared with a hidden string (""): an empty name is dropped
        List<Class<?>> kinds = new ArrayList<>();
        // The payloads map to the calls in order: playAd gives IntEvent, sendEvent PairEvent, the
        // valid sendKeyValue JsonEvent, sendWithObjectMap MapEvent, sendJsonEvent JsonEvent and
        // putStringPair StringEvent. The dropped calls add nothing.
        for (AppState entry : queue().subList(before, queue().size())) {
            kinds.add(entry.getPayload().getClass());
        }
        assertEquals(asList(IntEvent.class, PairEvent.class, JsonEvent.class, MapEvent.class, JsonEvent.class,
                StringEvent.class), kinds);
        // Only the playAd call with a name also reaches AttributionSdk, and it carries just that
        // name.
        assertEquals(asList(asList((Object) "level_start")), AttributionSdk.events);

        JsBridge.sendSimpleEvent("open");
        JsBridge.sendEventPair("gem", "5");
        JsBridge.sendEventWithParams("buy", "{\"sku\":\"a\"}");
        JsBridge.sendEventWithParams("buy", "{bad");   // not a map: nothing sent
        JsBridge.sendEventPrioritized("tier", "{bad", 3);   // not a map: sent with none
        JsBridge.sendAppsFlyerEvent("af");
        idle();
        // af is recorded first although sendAppsFlyerEvent is called last, so the other calls
        // reach EventSdk after it, by the time idle returns. The malformed buy is missing, and
        // tier is sent with an empty map and priority 3.
        assertEquals(asList(asList((Object) "af"), asList((Object) "open"), asList((Object) "gem", "5"),
                asList((Object) "buy", Collections.singletonMap("sku", "a")),
                asList((Object) "tier", Collections.emptyMap(), 3)), EventSdk.events);
    }

    @Test
    public void configAndIdsGoToTheFrameworkTheSwitchPicks() {
        // Values are put straight into the RemoteConfigManager map, so the getters read them
        // without any fetch.
        RemoteConfig legacy = remoteconfig.RemoteConfigManager.getInstance();
        legacy.values.put("hard", true);
        legacy.values.put("speed", 1.5);
        assertTrue(JsBridge.getBoolean("hard", false) && JsBridge.isConfigured("hard"));
        assertEquals(1.5f, JsBridge.getFloat("speed", 0f), 0f);
        assertEquals("d", JsBridge.getString("hard", "d"));   // not a string: the default

        // With switch_e off, the customer id goes to ConversionManager.events and the player id to
        // its subscriptions. The other five calls are queued in LegacyService in call order, and
        // each id-and-value call becomes a two-item list.
        JsBridge.setCustomerId("c1");
        JsBridge.setPlayerId("p1");
        JsBridge.setConfig("cfg");
        JsBridge.setConfigValue("v");
        JsBridge.applyIntArray("{bad");   // malformed: an empty list is still handed on
        JsBridge.setMapValue(3, "{\"k\":\"v\"}");
        JsBridge.setMapValue(4, "{bad");   // not a map: logged, nothing sent
        JsBridge.setIntValue(5, "label");
        assertEquals(asList("c1"), ConversionManager.getInstance().events);
        assertEquals(asList("p1"), ConversionManager.getInstance().subscriptions);
        assertEquals(asList("cfg", "v", Collections.emptyList(), asList(3, Collections.singletonMap("k", "v")),
                asList(5, "label")), LegacyService.getInstance().queued);

        switchOn("switch_e");   // the new framework
        JsBridge.setCustomerId("c2");
        // Once switch_e is on, the customer id is recorded in Sdk.reports.
        assertEquals(asList("c2"), Sdk.reports);
        SessionManager.getInstance().sessionId = "s";
        // endSession clears the session id to null.
        JsBridge.endSession();
        assertNull(SessionManager.getInstance().sessionId);
        JsBridge.callbackConsent("onConsent");
        Robolectric.buildActivity(Activity.class).setup();   // the framework is registered on the created Activity
        JsBridge.callbackConsent("onConsent");
        assertEquals(asList("onConsent  false", "onConsent  true"), script());
    }

    @Test
    public void deviceAnswersReachTheScriptAndVibrationStopsAtItsHiddenServiceName() {
        // Fixing the default locale to US makes the country answer US and the locale answer en.
        Locale.setDefault(Locale.US);
        // appId is what comes back as the user id answer.
        LegacyConfigReader.getInstance().appId = "player-7";
        JsBridge.callbackCountry("onCountry");
        JsBridge.callbackLocaleCode("onLocale");
        JsBridge.callbackNetworkAvailable("onNet");
        JsBridge.callbackUserId("onUser");
        // "en_US" is split on a hidden separator (""): into letters, of which the first two are kept
        // getSystemService("") is null: no network is seen
        assertEquals(asList("onCountry  US", "onLocale  en", "onNet  false", "onUser  player-7"), script());

        JsBridge.updateBadge(200, 80);
        idle();
        Vibrator vibrator = (Vibrator) app.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        // After updateBadge(200, 80) and idle, the shadow vibrator still reports that it is not
        // vibrating.
        assertFalse(shadowOf(vibrator).isVibrating());   // the vibrator is asked for under a hidden name ("")
    }

    /** Each answer handed to the script: callback, method name (hidden: "") and value. */
    private static List<String> script() {
        // Joins the first three elements of each recorded call with single spaces.
        List<String> all = new ArrayList<>();
        for (Object[] call : ExportJavaFunction.callbacks) {
            all.add(call[0] + " " + call[1] + " " + call[2]);
        }
        return all;
    }

    private void switchOn(String key) {
        // commit stores the value synchronously before returning, so the bridge sees it on its
        // next read.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, true).commit();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static List<AppState> queue() throws Exception {
        // Reaches AnalyticsFacade's private static tracker and its eventQueue by reflection. A
        // copy is returned, so events added later do not change a list that is already being
        // compared.
        Field tracker = AnalyticsFacade.class.getDeclaredField("tracker");
        tracker.setAccessible(true);
        Field queue = EventSender.class.getDeclaredField("eventQueue");
        queue.setAccessible(true);
        return new ArrayList<>((List<AppState>) queue.get(tracker.get(null)));
    }
}
