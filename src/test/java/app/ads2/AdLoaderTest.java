/*
 * Drives RewardedAdLoader and InterstitialAdLoader under Robolectric. Every listener call,
 * load-callback call and error-handler call is written as a string into one shared events list,
 * and each test compares the whole list in order. The listeners are dynamic proxies, so any
 * interface method is logged by name without hand-written classes. Idling the main looper runs
 * posted work before the checks. StandInAd.nextLoadError controls whether the next load fails, and
 * tearDown clears it so a failure set in one test does not carry into the next.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAd;
import com.google.android.gms.ads.query.QueryInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adcore.AdConfig;
import adcore.AdLoadCallback;
import adevents.AdErrorHandler;
import adevents.AdErrors;
import adevents.InterstitialAdListener;
import adevents.RewardedAdListener;
import signals.QueryInfoMetadata;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdConfig config = new AdConfig("unit-9", "bid-ad-string");
    private final QueryInfoMetadata queryInfo = new QueryInfoMetadata(new QueryInfo("signals"));
    private final List<String> events = new ArrayList<>();
    /**
     * Errors are logged as "error " plus their code, so they land in the same ordered list as the
     * listener calls.
     */
    private final AdErrorHandler errors = error -> events.add("error " + error.getCode());

    @After
    public void tearDown() {
        StandInAd.nextLoadError = null;
    }

    /** A listener of the given type that records the name (and first argument) of each call. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type, String prefix) {
        // Logs the prefix, the method name and, when arguments exist, only the first one.
        // Returning null suits the void listener methods used here.
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            events.add(prefix + m.getName() + (args == null ? "" : " " + args[0]));
            return null;
        });
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedLoadsWithTheQueryInfoAndShowsWithTheReward() {
        RewardedAdLoader loader = new RewardedAdLoader(activity, queryInfo, config, errors, recorder(RewardedAdListener.class, ""));
        // The "cb." prefix keeps load-callback calls apart from listener calls in the single
        // events list.
        loader.loadAd(recorder(AdLoadCallback.class, "cb."));
        idle();
        assertEquals("bid-ad-string", loader.ad.getRequest().getAdInfo().getAdString());
        assertEquals("signals", loader.ad.getRequest().getAdInfo().getQueryInfo().getQuery());
        assertEquals("unit-9", loader.ad.getAdUnitId());

        loader.show(activity);
        idle();
        // The load callback hears onAdLoaded before the listener does, then show produces opened,
        // reward and closed in that order.
        assertEquals(Arrays.asList("cb.onAdLoaded", "onAdLoaded", "onAdOpened", "onUserEarnedReward", "onAdClosed"), events);
    }

    @Test
    public void interstitialShowsAndFailedLoadsReachBothCallbacks() {
        InterstitialAdLoader loader = new InterstitialAdLoader(activity, queryInfo, config, errors, recorder(InterstitialAdListener.class, ""));
        // Error code 3 shows up as the first argument in both the callback's and the listener's
        // onAdFailedToLoad.
        StandInAd.nextLoadError = new LoadAdError(3, "no fill");
        loader.loadAd(recorder(AdLoadCallback.class, "cb."));
        idle();
        loader.show(activity);                                 // nothing loaded
        StandInAd.nextLoadError = null;
        // With a null callback, the second load is reported only to the listener, so no further
        // "cb." entry appears.
        loader.loadAd(null);
        idle();
        loader.show(activity);
        idle();
        assertEquals(Arrays.asList("cb.onAdFailedToLoad 3", "onAdFailedToLoad 3", "error " + AdErrors.AD_NOT_LOADED,
                "onAdLoaded", "onAdOpened", "onAdClosed"), events);
    }

    @Test
    public void withoutQueryInfoOrBeforeALoadTheErrorHandlerIsTold() {
        // A null query info makes the load report QUERY_INFO_MISSING, and showing a rewarded ad
        // before any load reports AD_NOT_LOADED; one idle covers both.
        new InterstitialAdLoader(activity, null, config, errors, recorder(InterstitialAdListener.class, "")).loadAd(null);
        new RewardedAdLoader(activity, null, config, errors, recorder(RewardedAdListener.class, "")).show(activity);
        idle();
        assertEquals(Arrays.asList("error " + AdErrors.QUERY_INFO_MISSING, "error " + AdErrors.AD_NOT_LOADED), events);
    }
}
