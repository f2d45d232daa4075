/*
 * Robolectric tests for AdFacade and the ad, mediation and analytics singletons behind it, driven
 * through SDK classes whose static fields (MaxAd.fills, AdSdk.params, MediationMiscSdk's records
 * and more) decide what a load finds and record what the app handed on. Each test first resets
 * that process-wide state by reflection in freshProcess, then calls start to put an ad unit id
 * into the settings' params and initialise the facade, with an Activity container when one is
 * given. recorder turns ad callbacks into strings in the game list, and the main looper is idled
 * or advanced so loads, retries and refreshes run at controlled times.
 */
package velmetro;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.appsflyer.AttributionSdk;
import com.appsflyer.ad.ctrl.admob.AdmobAppOpenAdManager;
import com.appsflyer.ad.mediation.misc.MediationMiscSdk;
import com.appsflyer.AdSdk;
import com.appsflyer.HostState;
import com.appsflyer.EventSdk;
import com.appsflyer.netopt.netopt.NetOptCtrl;
import com.ironsource.gold.GoldSourceVersionF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import adevents.RewardedEvent;
import ads.AdRevenueReporter;
import app.analytics.AdMediator;
import app.analytics.RecordManager;
import app.payload.JsonEvent;
import app.payload.PurchaseEvent;
import app.report.AnalyticsFacade;
import app.report.AppState;
import app.report.EventSender;
import config2.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class AdFacadeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AdFacade facade = AdFacade.getInstance();
    /**
     * Every ad callback as who, event and placement, in arrival order; tests compare the list
     * whole.
     */
    private final List<String> game = new ArrayList<>();
    /**
     * JUnit makes a new instance per test, and nanoTime makes this id differ between tests, so a
     * fill keyed by one test's unit cannot serve another.
     */
    private final String unit = "unit-" + System.nanoTime();
    private Activity activity;
    /**
     * Rebuilt before each test: network AppLovin, this test's unit, revenue 0.25 and precision np,
     * values the revenue test expects back.
     */
    private MaxAd ad;

    // The ad singletons live for the whole process: each test starts them afresh.
    @Before
    public void freshProcess() throws Exception {
        // HostState is static, so it is pointed at this test's application and a newly set-up
        // Activity; the previous test's Activity would otherwise remain registered.
        HostState.setApplication(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HostState.setTopActivity(activity);
        set(RecordManager.class, null, "handle", null);
        set(BannerAdManager.class, null, "adView", null);
        set(InterstitialManager.class, InterstitialManager.getInstance(), "retryCount", 0);
        // AdMediator's config flags are cleared; the waterfall test shows a config taking effect
        // only once, so without this a later test would find that step already done.
        for (String flag : asList("priorityLoaded", "iconConfigLoaded", "interstitialConfigLoaded", "fallbackPending")) {
            set(AdMediator.class, AdMediator.getInstance(), flag, false);
        }
        set(AnalyticsFacade.class, null, "tracker", null);
        set(AdmobAppOpenAdManager.class, AdmobAppOpenAdManager.getInstance(), "appOpenAd", null);
        // The SDK classes' static records are emptied so each test's assertions see only its own
        // calls.
        AdSdk.params = null;
        AdSdk.revenues.clear();
        MediationMiscSdk.fill = null;
        MediationMiscSdk.sdkPriority = null;
        MediationMiscSdk.shownIcons.clear();
        MaxAd.fills.clear();
        ad = new MaxAd("AppLovin", unit, 0.25, "np");
    }

    @Test
    public void rewardedShowsThroughTheWaterfallAndFallsBackToTheInterstitial() {
        // The fill is in place before start, so the first rewarded and interstitial loads succeed.
        MaxAd.fills.put(unit, ad);
        start(new FrameLayout(activity));
        facade.setRewardedListener(recorder("rewarded"));
        idle();

        facade.showRewarded("level1");
        // Cleared right after the show, so the reload started when the rewarded ad closes fails
        // and level2 finds nothing rewarded ready.
        MaxAd.fills.clear();   // the rewarded ad's reload after it closes finds no fill
        idle();
        assertEquals(asList("rewarded displayed level1", "rewarded rewarded level1", "rewarded hidden level1"), game);

        // no rewarded ad ready: the loaded interstitial is shown, and its close counts as the reward
        game.clear();
        facade.showRewarded("level2");
        idle();
        // No displayed entry is expected here: only the reward and the close of the ad shown in
        // its place reach the rewarded listener.
        assertEquals(asList("rewarded rewarded level2", "rewarded hidden level2"), game);
    }

    @Test
    public void interstitialRetriesAFailedLoadWithAGrowingDelayThenShows() {
        start(new FrameLayout(activity));   // no fill: the load fails and is tried again in 1 s, then 2 s
        facade.setFullScreenListener(recorder("interstitial"));
        facade.setRewardedListener(recorder("rewarded"));
        // Runs the first load, which fails with no fill and schedules a retry one second later.
        idle();
        // At 1000 ms the first retry runs, still without fill, fails again and schedules the next
        // two seconds on.
        idleFor(1000);
        MaxAd.fills.put(unit, ad);
        // One millisecond short of the second retry at 3000 ms, so nothing has loaded yet.
        idleFor(1999);
        assertFalse(facade.isInterstitialReady("p"));
        // The 3000th millisecond runs the retry, which now finds the fill.
        idleFor(1);
        assertTrue(facade.isInterstitialReady("p"));

        facade.showInterstitial("menu");
        idle();
        assertEquals(asList("interstitial displayed menu", "interstitial hidden menu"), game);
    }

    @Test
    public void bannerSitsAtTheBottomRefreshesAndASessionLoadsAFreshOne() {
        MaxAd.fills.put(unit, ad);
        FrameLayout frame = new FrameLayout(activity);
        start(frame);
        facade.setBannerListener(recorder("banner"));
        idle();
        // The banner is added to the frame passed to start, as its only child.
        facade.showBanner(1);
        View banner = frame.getChildAt(0);
        assertTrue(banner instanceof MaxAdView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(width, params.width);
        // Height is the screen width divided by 6.4 and truncated: a 320 px wide screen gives a 50
        // px banner.
        assertEquals((int) (width / 6.4f), params.height);
        idleFor(MaxAdView.REFRESH_MILLIS);   // shown, the banner refreshes itself
        // The empty placement leaves a trailing space; the second entry is the refresh's load.
        assertEquals(asList("banner loaded ", "banner loaded "), game);

        // reloadBanner takes the banner off the frame and starts a new load, which adds a third
        // entry.
        facade.reloadBanner();
        idle();
        assertEquals(0, frame.getChildCount());
        assertEquals(3, game.size());
        RelativeLayout layout = new RelativeLayout(activity);
        // Attached to a RelativeLayout, the banner gets RelativeLayout params aligned to the
        // parent's bottom instead of a bottom gravity.
        BannerAdManager.getInstance().attach(activity, layout);
        facade.showBanner(1);
        View fresh = layout.getChildAt(0);
        // A new MaxAdView object, not the earlier banner re-added.
        assertTrue(fresh instanceof MaxAdView && fresh != banner);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) fresh.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void aNewScreenGetsItsOwnBannerAndTheOldOneFallsSilent() {
        MaxAd.fills.put(unit, ad);
        start(new FrameLayout(activity));
        facade.setBannerListener(recorder("banner"));
        idle();
        facade.showBanner(1);   // shown on the first screen
        game.clear();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(next);
        // The second screen gets its own frame, and showing the banner puts one view into it.
        BannerAdManager.getInstance().attach(next, frame);
        facade.showBanner(1);
        assertEquals(1, frame.getChildCount());
        facade.reloadBanner();   // a fresh banner before the new screen's first one has answered
        idle();
        // One entry, not two: the earlier screen's banner load does not reach the listener.
        assertEquals(asList("banner loaded "), game);   // only the live one reports
    }

    @Test
    public void readinessFollowsWhatTheSourcesHold() {
        start(new FrameLayout(activity));
        // No fill yet, so both first loads fail and retries are scheduled one second on.
        idle();
        assertFalse(facade.isRewardedReady("p"));
        assertFalse(facade.isInterstitialReady("p"));
        MaxAd.fills.put(unit, ad);
        // At 999 ms the retries have not run, so nothing is ready.
        idleFor(999);
        assertFalse(facade.isRewardedReady("p"));
        idleFor(1);   // both retries fill, a second after the failed loads
        assertTrue(facade.isRewardedReady("p"));
        assertTrue(facade.isInterstitialReady("p"));

        facade.showInterstitial("p");   // the interstitial is shown and its reload finds no fill
        MaxAd.fills.clear();
        idle();
        assertFalse(facade.isInterstitialReady("p"));
        assertTrue(facade.isRewardedReady("p"));   // the rewarded ad is still there
    }

    @Test
    public void waterfallConfigBuildsTheChainsOnceAndOnlyWithTheSwitch() throws Exception {
        // the config's keys are hidden (""): each entry's name, count and priority are its one "" value
        String config = "{\"\":[{\"\":\"2\"},{\"\":\"\"}]}";
        // Without switch_b the three apply calls leave each chain at its one default source and
        // set no sdkPriority.
        start(null);   // the default chains: one source each
        facade.applyMediationConfig(config);
        facade.applyInterstitialConfig(config);
        facade.applyIconConfig(config);
        assertEquals(1, chain("flows").size());
        assertEquals(1, chain("screens").size());
        assertNull(MediationMiscSdk.sdkPriority);

        // Stored with commit, so the switch is in the preferences before the next call reads them.
        switchOn("switch_b");
        // Malformed JSON is ignored: the chain keeps its single default source.
        facade.applyMediationConfig("{not json");   // malformed: the default chain stays
        assertEquals(1, chain("flows").size());
        // With the switch on, the two-entry array gives two links in each chain and two-element
        // priority arrays.
        facade.applyMediationConfig(config);
        facade.applyInterstitialConfig(config);
        facade.applyIconConfig(config);
        List<Object> flows = chain("flows");
        assertEquals(2, flows.size());
        assertFalse(((RewardedEvent) flows.get(0)).isFallback());   // shown at most 2 times a round
        assertTrue(((RewardedEvent) flows.get(1)).isFallback());
        assertEquals(2, chain("screens").size());
        assertEquals(2, MediationMiscSdk.sdkPriority.length());
        assertEquals(2, MediationMiscSdk.interstitialPriority.length());
        assertEquals(2, MediationMiscSdk.iconAdConfig.length());

        facade.applyMediationConfig("{\"\":[{\"\":\"\"}]}");   // only once
        // The later one-entry config would give one link, yet the chain keeps its two.
        assertEquals(2, chain("flows").size());
    }

    @Test
    public void adEventsAndRevenueReachAnalyticsAndTheAttributionSdks() throws Exception {
        // Creates the tracker that freshProcess cleared, so events below are queued on it.
        AnalyticsFacade.initSdkWithKey(app, "key");
        // The attribution SDKs' static event lists are emptied so only this test's reports are
        // compared.
        AttributionSdk.events.clear();
        EventSdk.events.clear();
        AdMediator.getInstance().reportRequest("banner");
        AdMediator.getInstance().reportShow("video");
        AdRevenueReporter.reportAdRevenue("", "MAX", ad);

        List<AppState> queue = queue();
        // all the event's keys are hidden (""): the last value put under "" is what is left
        assertEquals("{\"\":{\"\":{\"\":\"banner\"}}}", queue.get(0).getPayload().toJson().toString());
        assertEquals("{\"\":{\"\":{\"\":\"video\"}}}", queue.get(1).getPayload().toJson().toString());
        // Entries 2 and 3 follow the two ad events: a JsonEvent, then the PurchaseEvent checked
        // field by field.
        assertTrue(queue.get(2).getPayload() instanceof JsonEvent);
        PurchaseEvent revenue = (PurchaseEvent) queue.get(3).getPayload();
        // Traced from reportAdRevenue's MAX argument and the ad: category MAX, action and term
        // both the unit id, amount 0.25, currency AppLovin, orderId np.
        assertEquals(asList("MAX", unit, 0.25, unit, "AppLovin", "np"),
                asList(get(revenue, "category"), get(revenue, "action"), get(revenue, "amount"),
                        get(revenue, "term"), get(revenue, "currency"), get(revenue, "orderId")));
        assertEquals(asList(asList((Object) "MAX")), AttributionSdk.events);
        assertEquals(asList(asList((Object) "MAX", "AppLovin")), EventSdk.events);
        // AdSdk receives the revenue as a one-key JSON string.
        assertEquals(asList("{\"\":0.25}"), AdSdk.revenues);
    }

    @Test
    public void miscIconAdsReachTheMiscSdkOnlyWithTheSwitch() {
        MediationMiscSdk.fill = "OkSpin";
        // Without switch_b the calls reach nothing: no icon is ready and none is shown.
        callIcons();
        assertFalse(facade.isOkSpinIconReady("icon"));
        assertTrue(MediationMiscSdk.shownIcons.isEmpty());

        switchOn("switch_b");
        // The Activity stage is run again with the switch on; a null container is passed as no
        // banner is involved here.
        facade.initWithActivity(activity, null);
        callIcons();
        assertTrue(facade.isOkSpinIconReady("icon"));
        // Each show call records its arguments under network/placement, so the numbers identify
        // which call produced an entry.
        assertEquals(asList((Object) 1, 2, 3, 4), MediationMiscSdk.shownIcons.get("OkSpin/icon"));
        assertEquals(asList((Object) 5, 6, 7, 8, true), MediationMiscSdk.shownIcons.get("AdFly/fly"));
        assertEquals(asList((Object) 9, 10, 11, 12), MediationMiscSdk.shownIcons.get("FlatAds/flat"));
        assertTrue(MediationMiscSdk.openedInteractive.contains("wheel"));
        facade.hideOkSpinIcon("icon");
        facade.hideAdFlyIcon("fly");
        facade.hideFlatAdsIcon("flat");
        // Each hide removes its entry, leaving the record empty.
        assertTrue(MediationMiscSdk.shownIcons.isEmpty());
    }

    @Test
    public void sdkSetupHandsTheParamsOnAsTheSwitchesSay() throws Exception {
        switchOn("switch_h");
        switchOn("switch_d");
        SettingsStore.getInstance().refresh();   // the params are read under hidden keys: none here
        // With switch_h and switch_d but no params, AdSdk receives none while the
        // GoldSourceVersionF singleton is initialised with its flag and both debug settings on.
        facade.init(app);
        assertNull(AdSdk.params);
        GoldSourceVersionF gold = GoldSourceVersionF.getInstance();
        assertTrue(gold.initialized && gold.flag && gold.debugSettings.assetsDex && gold.debugSettings.devicePkgsDisable);
        assertEquals("", gold.appKey);   // hidden

        // with params (as the hidden keys would give them)
        switchOn("switch_f");
        switchOn("switch_b");
        AdSdk.mediation = "";   // the mediation the app-open ad goes with is hidden ("")
        Map<String, String> params = start(null);
        // The same map object is handed on, as assertSame shows.
        assertSame(params, AdSdk.params);
        assertTrue(AdSdk.netOpt);
        assertSame(params, MediationMiscSdk.params);
        assertNotNull(get(AdmobAppOpenAdManager.getInstance(), "appOpenAd"));
        // The change is checked only after the looper has run.
        NetOptCtrl.getInstance().setEnabled(false);
        idle();
        assertFalse(AdSdk.netOpt);
        // AdSdk.mediation is static, so it is put back for later tests.
        AdSdk.mediation = null;
    }

    /**
     * Distinct positions 1 to 12 let each show call's arguments be told apart in shownIcons.
     */
    private void callIcons() {
        facade.loadOkSpinIcon("icon");
        facade.showOkSpinIcon("icon", 1, 2, 3, 4);
        facade.showAdFlyIcon("fly", 5, 6, 7, 8, true);
        facade.showFlatAdsIcon("flat", 9, 10, 11, 12);
        facade.openOkSpinInteractive("wheel");
    }

    /** The app's setup with the ad unit ids in the params (their keys are hidden: ""), then the Activity's. */
    private Map<String, String> start(ViewGroup container) {
        // One entry, under the empty key, holding this test's unit id; the same map is returned so
        // callers can check identity.
        Map<String, String> params = Collections.singletonMap("", unit);
        // Attributes is a nested class of SettingsStore, reached by name; any reflection failure
        // is turned into an AssertionError.
        try {
            set(Class.forName("config2.SettingsStore$Attributes"), get(SettingsStore.getInstance(), "attributes"), "params", params);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        facade.init(app);
        // A null container skips the Activity stage, leaving only the app-level init.
        if (container != null) {
            facade.initWithActivity(activity, container);
        }
        return params;
    }

    /**
     * Each callback appends who, the event and the placement; an empty placement leaves a trailing
     * space, as in banner loaded followed by a space.
     */
    private AdEventListener recorder(final String who) {
        return new AdEventListener() {
            public void onAdDisplayed(String placement) { game.add(who + " displayed " + placement); }
            public void onAdHidden(String placement) { game.add(who + " hidden " + placement); }
            public void onAdClicked(String placement) { game.add(who + " clicked " + placement); }
            public void onAdLoaded(String placement) { game.add(who + " loaded " + placement); }
            public void onAdLoadFailed(String placement) { game.add(who + " failed " + placement); }
            public void onAdRewarded(String placement) { game.add(who + " rewarded " + placement); }
        };
    }

    private void switchOn(String key) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, true).commit();
    }

    /**
     * Runs each task already due on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the main looper's clock and runs every task due by then, which is how retry and
     * refresh delays are reached.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> chain(String name) throws Exception {
        return (List<Object>) get(RecordManager.getInstance(), name);
    }

    @SuppressWarnings("unchecked")
    private static List<AppState> queue() throws Exception {
        // The tracker is a static field read with a null target; eventQueue is declared on
        // EventSender, so that class is named explicitly, and the queue is copied so later events
        // do not change the result.
        Object sender = get(null, AnalyticsFacade.class, "tracker");
        return new ArrayList<>((List<AppState>) get(sender, EventSender.class, "eventQueue"));
    }

    /**
     * Looks the field up on the target's runtime class, so only fields declared on that exact
     * class are found, and a null target throws.
     */
    private static Object get(Object target, String name) throws Exception {
        return get(target, target.getClass(), name);
    }

    private static Object get(Object target, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
