/*
 * Keeps two ordered chains of ads, a rewarded chain and a full-screen chain, builds them from
 * configuration, loads them and chooses which ad to show. Configuration comes as a list of maps or
 * a JSON array, and each parsed entry adds one ad wired to a shared forwarding listener. Null,
 * empty or failing input leaves one default ad instead. sendPrimary and sendSecondary walk their
 * chain in list order: they show the first ready ad, then try the first available ad, then hand
 * the request to an outside sender, and they may reset the whole chain. The forwarding listeners
 * pass each callback on to the client listener if one is set, and on hide they repeat the reset
 * when the last send marked the chain as done.
 */
package app.analytics;

import android.text.TextUtils;

import velmetro.FallbackSender;
import velmetro.InterstitialManager;
import velmetro.SdkHelper;
import adevents.FullScreenEvent;
import adevents.FullScreenEventListener;
import adevents.RewardedEvent;
import adevents.RewardedEventListener;
import app.ads3.MiscInterstitialAd;
import app.ads3.MiscRewardedAd;
import app.ads3.ProxyInterstitialAd;
import app.ads3.ProxyRewardedAd;
import app.codec.XorCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One shared holder for both chains; the forwarding listeners built in the constructor and the
 * send methods read the same lists and flags through its instance fields.
 */
public class RecordManager {
    /**
     * Created lazily by getInstance and null until its first call.
     */
    private static RecordManager handle;
    private final String notice = XorCodec.decode(new byte[]{}, "");
    /**
     * Client rewarded listener set by setPrimaryListener; while it is null, forwarded rewarded
     * callbacks are dropped.
     */
    private RewardedEventListener handler;
    /**
     * Rewarded chain in configuration order. The send methods try ads by list position, not by the
     * priority value stored on each ad.
     */
    private List<RewardedEvent> flows = null;
    /**
     * Set by sendPrimary when its last send finished the chain, and read by resetRewardedIfDone
     * when a rewarded ad is hidden.
     */
    private boolean isFlowExecuted = false;
    /**
     * Listener attached to each rewarded ad this class creates; it forwards to handler and may
     * reset the chain on hide.
     */
    private RewardedEventListener base;
    /**
     * Listener attached to each full-screen ad this class creates; it forwards to internal and may
     * reset the chain on hide.
     */
    private FullScreenEventListener entry;
    /**
     * Full-screen chain in configuration order, tried by list position just like flows.
     */
    private List<FullScreenEvent> screens = null;
    /**
     * Plays the part of isFlowExecuted for the full-screen chain: sendSecondary sets it and
     * resetInterstitialsIfDone reads it.
     */
    private boolean isScreenUsed = false;
    /**
     * Client full-screen listener; while it is null, forwarded full-screen callbacks are dropped.
     */
    private FullScreenEventListener internal;

    /**
     * Creates both lists empty and builds both forwarding listeners. No ads exist until reset or a
     * load method fills the lists, so a send before then goes straight to the outside sender.
     */
    private RecordManager() {
        flows = new ArrayList<RewardedEvent>();

        base = new RewardedEventListener() {
            @Override
            public void onFailed(RewardedEvent adid) {
                // getListener is read on each callback, so a listener swapped in later with
                // setPrimaryListener also applies to ads that already exist.
                if (getListener() != null) {
                    getListener().onFailed(adid);
                }

            }

            @Override
            public void onDisplayed(RewardedEvent adid) {
                if (getListener() != null) {
                    getListener().onDisplayed(adid);
                }
            }

            @Override
            public void onHidden(RewardedEvent adid) {
                if (getListener() != null) {
                    getListener().onHidden(adid);
                }
                // Runs after the client is told, so the client sees onHidden before the chain is
                // reset. The reset only happens if the last sendPrimary set isFlowExecuted.
                resetRewardedIfDone();
            }

            @Override
            public void onLoaded(RewardedEvent adid) {
                if (getListener() != null) {
                    getListener().onLoaded(adid);
                }
            }

            @Override
            public void onClicked(RewardedEvent adid) {
                if (getListener() != null) {
                    getListener().onClicked(adid);
                }
            }

            @Override
            public void onRewarded(RewardedEvent adid) {
                if (getListener() != null) {
                    getListener().onRewarded(adid);
                }
            }
        };

        screens = new ArrayList<FullScreenEvent>();
        entry = new FullScreenEventListener() {
            @Override
            public void onFailed(FullScreenEvent adid) {
                // Reads internal through getSecondaryListener on each call, so a null listener
                // just drops the event.
                if (getSecondaryListener() != null) {
                    getSecondaryListener().onFailed(adid);
                }
            }

            @Override
            public void onLoaded(FullScreenEvent adid) {
                if (getSecondaryListener() != null) {
                    getSecondaryListener().onLoaded(adid);
                }
            }

            @Override
            public void onDisplayed(FullScreenEvent adid) {
                if (getSecondaryListener() != null) {
                    getSecondaryListener().onDisplayed(adid);
                }
            }

            @Override
            public void onClicked(FullScreenEvent adid) {
                if (getSecondaryListener() != null) {
                    getSecondaryListener().onClicked(adid);
                }
            }

            @Override
            public void onHidden(FullScreenEvent adid) {
                if (getSecondaryListener() != null) {
                    getSecondaryListener().onHidden(adid);
                }
                // Resets the full-screen chain after the client's onHidden, but only if the last
                // sendSecondary marked the chain done.
                resetInterstitialsIfDone();
            }
        };
    }

    /**
     * Gate for loading: the load methods call load on newly built ads only when this returns true.
     */
    private boolean isSdkInitialized() {
        return SdkHelper.isSdkInitialized();
    }

    /**
     * Lazy singleton. The first call builds the lists and listeners, and later calls return that
     * same object.
     */
    public static RecordManager getInstance() {
        if (handle == null) {
            handle = new RecordManager();
        }
        return handle;
    }

    public FullScreenEventListener getSecondaryListener() {
        return internal;
    }

    /**
     * Shows one rewarded ad for title. isLast decides whether the whole chain is reset after the
     * send, and it also sets isFlowExecuted for the later onHidden.
     */
    public void sendPrimary(String title) {
        if (flows != null && flows.size() > 0) {
            int n = flows.size();
            boolean isAdPresented = false;
            boolean isLast = false;
            // A one-ad chain is checked with isAvailable rather than isReady, and it counts as
            // finished whether or not the ad was sent.
            if (n == 1) {
                RewardedEvent ad = flows.get(0);
                if (ad.isAvailable()) {
                    isAdPresented = true;
                    ad.send(title);
                }
                isLast = true;
            } else {
                // isLast is never cleared once set. A not-ready ad that has not failed sets it and
                // the loop goes on, so with [pending, ready] the second ad is sent and the chain
                // is still reset. With [failed, ready] the first ad is not at the last index, so
                // isLast stays false and the chain is kept.
                for (int i = 0; i < n; i++) {
                    RewardedEvent ad = flows.get(i);
                    if (ad.isReady()) {
                        isAdPresented = true;
                        // A ready ad ends the chain only if it sits at the last index and reports
                        // isFallback; a ready ad earlier in the list leaves isLast as the loop
                        // found it.
                        if (ad.isFallback() && i == n - 1) {
                            isLast = true;
                        }
                        ad.send(title);
                        break;
                    }

                    // when ad is failed to load
                    if (ad.isFailed()) {
                        // A failed ad counts as the end only at the last index. With three ads
                        // that all failed, isLast turns true at i = 2 and nothing is sent from
                        // this loop.
                        if (i == n - 1) {
                            isLast = true;
                        }
                    } else {
                        isLast = true;
                    }
                }
            }

            // No ad was ready, so this tries the first ad that isAvailable and then the outside
            // rewarded sender.
            if (!isAdPresented) {
                // last resort
                sendPrimaryFallback(title);
            }
            // Cleared on each send, so a hide caused by this send only resets the chain when
            // isLast sets the flag below.
            this.isFlowExecuted = false;

            // the chain is done: reset every ad
            if (isLast) {
                isFlowExecuted = true;
                // Resets each ad right after send is called, including the one just sent; onHidden
                // runs the same reset again because isFlowExecuted stays true.
                for (int i = 0; i < flows.size(); i++) {
                    RewardedEvent ad = flows.get(i);
                    ad.reset();
                }
            }
        } else {
            // No chain is configured, so the whole request goes to the outside rewarded sender.
            FallbackSender.getInstance().showAd(title);
        }
    }

    /**
     * Second pass over the chain that uses isAvailable instead of isReady and sends the first
     * match in list order. An empty list, or no available ad, hands the request to FallbackSender.
     */
    private void sendPrimaryFallback(String title) {
        RewardedEvent ad = null;

        boolean isAdPresented = false;
        if (flows != null && flows.size() > 0) {
            for (int i = 0; i < flows.size(); i++) {
                ad = flows.get(i);
                if (ad.isAvailable()) {
                    ad.send(title);
                    isAdPresented = true;
                    break;
                }
            }
        }

        if (!isAdPresented) {
            FallbackSender.getInstance().showAd(title);
        }
    }

    /**
     * Replaces the client rewarded listener; passing null stops forwarding.
     */
    public void setPrimaryListener(RewardedEventListener handler) {
        this.handler = handler;
    }

    /**
     * Drops the configured ads and puts one default proxy ad into each chain, each wired to its
     * forwarding listener. Unlike the load methods, this does not call load on the new ads.
     */
    public void reset() {
        flows.clear();
        RewardedEvent ad = new ProxyRewardedAd(SdkHelper.getApplication(),
                XorCodec.decode(new byte[]{}, ""));
        ad.setListener(base);
        flows.add(ad);

        screens.clear();
        FullScreenEvent adv = new ProxyInterstitialAd(SdkHelper.getApplication(),
                XorCodec.decode(new byte[]{}, ""));
        adv.setListener(entry);
        screens.add(adv);
    }

    /**
     * Counterpart of sendPrimary for the full-screen chain. It follows the same isReady, isFailed
     * and isFallback rules for isLast, but uses isScreenUsed and InterstitialManager.
     */
    public void sendSecondary(String title) {
        if (screens != null && screens.size() > 0) {
            int n = screens.size();
            boolean isAdPresented = false;
            boolean isLast = false;
            if (n == 1) {
                FullScreenEvent ad = screens.get(0);
                if (ad.isAvailable()) {
                    isAdPresented = true;
                    ad.send(title);
                }
                isLast = true;
            } else {
                for (int i = 0; i < n; i++) {
                    FullScreenEvent ad = screens.get(i);
                    if (ad.isReady()) {
                        isAdPresented = true;
                        if (ad.isFallback() && i == n - 1) {
                            isLast = true;
                        }
                        ad.send(title);
                        break;
                    }

                    // when ad is failed to load
                    if (ad.isFailed()) {
                        if (i == n - 1) {
                            isLast = true;
                        }
                    } else {
                        isLast = true;
                    }
                }
            }

            // No full-screen ad was ready, so this tries the first available one and then
            // InterstitialManager.
            if (!isAdPresented) {
                // last resort
                sendSecondaryFallback(title);
            }
            // Cleared on each send so that resetInterstitialsIfDone only acts when this send
            // finished the chain.
            this.isScreenUsed = false;

            // the chain is done: reset every ad
            if (isLast) {
                isScreenUsed = true;
                for (int i = 0; i < screens.size(); i++) {
                    FullScreenEvent ad = screens.get(i);
                    ad.reset();
                }
            }
        } else {
            // With an empty full-screen chain the request goes to InterstitialManager.
            InterstitialManager.getInstance().showAd(title);
        }
    }

    /**
     * Second pass over the full-screen chain by isAvailable. The first match is sent, and
     * otherwise InterstitialManager shows the ad.
     */
    private void sendSecondaryFallback(String title) {
        FullScreenEvent adList = null;

        boolean isAdPresented = false;
        if (screens != null && screens.size() > 0) {
            for (int i = 0; i < screens.size(); i++) {
                adList = screens.get(i);
                if (adList.isAvailable()) {
                    adList.send(title);
                    isAdPresented = true;
                    break;
                }
            }
        }

        if (!isAdPresented) {
            InterstitialManager.getInstance().showAd(title);
        }
    }

    /**
     * Read by the rewarded forwarding listener on each callback.
     */
    public RewardedEventListener getListener() {
        return handler;
    }

    /**
     * Replaces the client full-screen listener; passing null stops forwarding.
     */
    public void setSecondaryListener(FullScreenEventListener internal) {
        this.internal = internal;
    }

    /**
     * Rebuilds the rewarded chain from a list of maps, one ad per entry in list order, then loads
     * them if the SDK is initialized. Null or empty input, or an exception that escapes the loop,
     * leaves one default proxy ad instead.
     */
    public void loadPrimaryFromMaps(List<Map<String, Object>> adConfig) {
        /**
         * Ad Config Parsing
         */
        final String TAG = XorCodec.decode(new byte[]{}, "");
        try {
            // Old ads are cleared only after the input proves non-empty, and the other branches
            // then replace them.
            if (adConfig != null && adConfig.size() > 0) {
                // remove old ads
                flows.clear();

                for (int i = 0; i < adConfig.size(); i++) {
                    Map<String, Object> item = adConfig.get(i);
                    String unitId = XorCodec.decode(new byte[]{}, "");
                    int amountId = -1;
                    int routeId = -1;
                    // Errors in a field stay inside this block. A null item or a unit id that is
                    // not a String throws, the stack trace is printed, and the entry is still
                    // added with whatever values were set before the throw.
                    try {
                        unitId = (String) item.get(XorCodec.decode(new byte[]{}, ""));
                        Object obj = item.get(XorCodec.decode(new byte[]{}, ""));
                        if (obj != null) {
                            String s = obj.toString();
                            try {
                                // The number is read through its string form and truncated toward
                                // zero, so 3, "3" and 3.9 all give 3. "abc" keeps -1, and values
                                // beyond the int range clamp, so 1e10 gives Integer.MAX_VALUE.
                                amountId = (int) Double.parseDouble(s);
                            } catch (Exception e1) {
                                // keep the default
                            }
                        }

                        // A second number is read the same way into routeId, which is later passed
                        // to setPriority.
                        obj = item.get(XorCodec.decode(new byte[]{}, ""));
                        if (obj != null) {
                            String s = obj.toString();
                            try {
                                routeId = (int) Double.parseDouble(s);
                            } catch (Exception e2) {
                                // keep the default
                            }
                        }

                        String msg = XorCodec.decode(new byte[]{}, "")
                                + unitId
                                + XorCodec.decode(new byte[]{}, "")
                                + amountId
                                + XorCodec.decode(new byte[]{}, "")
                                + routeId;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Picks the ad class by comparing the unit id with two decoded constants, and
                    // TextUtils.equals accepts a null id. The first and last branches build the
                    // same ProxyRewardedAd; only the middle branch builds a MiscRewardedAd.
                    if (TextUtils.equals(unitId, XorCodec.decode(new byte[]{}, ""))) {
                        ProxyRewardedAd ad = new ProxyRewardedAd(SdkHelper.getApplication(), unitId);
                        ad.setAmount(amountId);
                        ad.setPriority(routeId);
                        ad.setListener(base);
                        flows.add(ad);
                    } else if (TextUtils.equals(unitId, XorCodec.decode(new byte[]{}, ""))) {
                        MiscRewardedAd ad = new MiscRewardedAd(SdkHelper.getApplication(), unitId);
                        ad.setAmount(amountId);
                        ad.setPriority(routeId);
                        ad.setListener(base);
                        flows.add(ad);
                    } else {
                        ProxyRewardedAd ad = new ProxyRewardedAd(SdkHelper.getApplication(), unitId);
                        ad.setAmount(amountId);
                        ad.setPriority(routeId);
                        ad.setListener(base);
                        flows.add(ad);
                    }
                }
            } else {
                // With null or empty config, this call leaves exactly one default ad in the chain.
                flows.clear();
                RewardedEvent ad = new ProxyRewardedAd(SdkHelper.getApplication(),
                        XorCodec.decode(new byte[]{}, ""));
                ad.setListener(base);
                flows.add(ad);
            }
        } catch (Exception ex) {
            // An exception thrown outside the per-field block, for example by an ad constructor,
            // discards the partly built list and falls back to one default ad.
            flows.clear();
            RewardedEvent ad = new ProxyRewardedAd(SdkHelper.getApplication(),
                    XorCodec.decode(new byte[]{}, ""));
            ad.setListener(base);
            flows.add(ad);
        }

        // Load is called only once the SDK is initialized; otherwise the ads stay in the chain
        // without load being called here.
        if (isSdkInitialized()) {
            if (flows != null && flows.size() > 0) {
                for (int i = 0; i < flows.size(); i++) {
                    RewardedEvent ad = flows.get(i);
                    ad.load();
                }
            }
        }
    }

    /**
     * Called from the full-screen onHidden, and does nothing unless the last sendSecondary set
     * isScreenUsed.
     */
    private void resetInterstitialsIfDone() {
        if (isScreenUsed) {
            if (screens != null && screens.size() > 0) {
                for (int i = 0; i < screens.size(); i++) {
                    FullScreenEvent ad = screens.get(i);
                    ad.reset();
                }
            }
        }
    }

    /**
     * Parses like loadPrimaryFromMaps but reads a JSONArray. optJSONObject returns null for
     * entries that are not objects, so the next opt call throws into the inner catch and an ad
     * with default values is added.
     */
    public void loadPrimaryFromJson(JSONArray adConfig) {
        /**
         * Ad Config Parsing
         */
        final String TAG = XorCodec.decode(new byte[]{}, "");
        try {
            if (adConfig != null && adConfig.length() > 0) {
                // remove old ads
                flows.clear();

                for (int i = 0; i < adConfig.length(); i++) {
                    JSONObject item = adConfig.optJSONObject(i);
                    String unitId = XorCodec.decode(new byte[]{}, "");
                    int amountId = -1;
                    int routeId = -1;
                    try {
                        // opt returns null for a missing key, which casts to a null unit id. A
                        // JSON number or boolean in this field throws ClassCastException instead.
                        unitId = (String) item.opt(XorCodec.decode(new byte[]{}, ""));
                        Object obj = item.opt(XorCodec.decode(new byte[]{}, ""));
                        if (obj != null) {
                            String s = obj.toString();
                            try {
                                // JSON numbers may arrive as Integer, Long or Double, and toString
                                // followed by parseDouble treats them all alike, so 2.5 gives 2.
                                amountId = (int) Double.parseDouble(s);
                            } catch (Exception e1) {
                                // keep the default
                            }
                        }

                        obj = item.opt(XorCodec.decode(new byte[]{}, ""));
                        if (obj != null) {
                            String s = obj.toString();
                            try {
                                routeId = (int) Double.parseDouble(s);
                            } catch (Exception e2) {
                                // keep the default
                            }
                        }

                        String msg = XorCodec.decode(new byte[]{}, "")
                                + unitId
                                + XorCodec.decode(new byte[]{}, "")
                                + amountId
                                + XorCodec.decode(new byte[]{}, "")
                                + routeId;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Chooses the ad class with the same three branches as the map version.
                    if (TextUtils.equals(unitId, XorCodec.decode(new byte[]{}, ""))) {
                        ProxyRewardedAd ad = new ProxyRewardedAd(SdkHelper.getApplication(), unitId);
                        ad.setAmount(amountId);
                        ad.setPriority(routeId);
                        ad.setListener(base);
                        flows.add(ad);
                    } else if (TextUtils.equals(unitId, XorCodec.decode(new byte[]{}, ""))) {
                        MiscRewardedAd ad = new MiscRewardedAd(SdkHelper.getApplication(), unitId);
                        ad.setAmount(amountId);
                        ad.setPriority(routeId);
                        ad.setListener(base);
                        flows.add(ad);
                    } else {
                        ProxyRewardedAd ad = new ProxyRewardedAd(SdkHelper.getApplication(), unitId);
                        ad.setAmount(amountId);
                        ad.setPriority(routeId);
                        ad.setListener(base);
                        flows.add(ad);
                    }
                }
            } else {
                // Null or empty JSON leaves one default rewarded ad.
                flows.clear();
                RewardedEvent ad = new ProxyRewardedAd(SdkHelper.getApplication(),
                        XorCodec.decode(new byte[]{}, ""));
                ad.setListener(base);
                flows.add(ad);
            }
        } catch (Exception ex) {
            flows.clear();
            RewardedEvent ad = new ProxyRewardedAd(SdkHelper.getApplication(),
                    XorCodec.decode(new byte[]{}, ""));
            ad.setListener(base);
            flows.add(ad);
        }

        // The new ads are loaded only when the SDK is initialized.
        if (isSdkInitialized()) {
            if (flows != null && flows.size() > 0) {
                for (int i = 0; i < flows.size(); i++) {
                    RewardedEvent ad = flows.get(i);
                    ad.load();
                }
            }
        }
    }

    /**
     * Called from the rewarded onHidden, and does nothing unless the last sendPrimary set
     * isFlowExecuted.
     */
    private void resetRewardedIfDone() {
        if (isFlowExecuted) {
            if (flows != null && flows.size() > 0) {
                for (int i = 0; i < flows.size(); i++) {
                    RewardedEvent ad = flows.get(i);
                    ad.reset();
                }
            }
        }
    }

    /**
     * Builds the full-screen chain from JSON with the same parsing and fallback rules as
     * loadPrimaryFromJson, wiring each ad to entry and choosing between ProxyInterstitialAd and
     * MiscInterstitialAd.
     */
    public void loadSecondaryFromJson(JSONArray adConfig) {
        /**
         * Ad Config Parsing
         */
        final String TAG = XorCodec.decode(new byte[]{}, "");
        try {
            if (adConfig != null && adConfig.length() > 0) {
                // remove old ads
                screens.clear();

                for (int i = 0; i < adConfig.length(); i++) {
                    JSONObject item = adConfig.optJSONObject(i);
                    String unitId = XorCodec.decode(new byte[]{}, "");
                    int amountId = -1;
                    int routeId = -1;
                    try {
                        unitId = (String) item.opt(XorCodec.decode(new byte[]{}, ""));
                        Object obj = item.opt(XorCodec.decode(new byte[]{}, ""));
                        if (obj != null) {
                            String s = obj.toString();
                            try {
                                amountId = (int) Double.parseDouble(s);
                            } catch (Exception e1) {
                                // keep the default
                            }
                        }

                        obj = item.opt(XorCodec.decode(new byte[]{}, ""));
                        if (obj != null) {
                            String s = obj.toString();
                            try {
                                routeId = (int) Double.parseDouble(s);
                            } catch (Exception e2) {
                                // keep the default
                            }
                        }

                        String msg = XorCodec.decode(new byte[]{}, "")
                                + unitId
                                + XorCodec.decode(new byte[]{}, "")
                                + amountId
                                + XorCodec.decode(new byte[]{}, "")
                                + routeId;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Only the middle branch builds a MiscInterstitialAd; the first and last
                    // branches build the same proxy ad.
                    if (TextUtils.equals(unitId, XorCodec.decode(new byte[]{}, ""))) {
                        ProxyInterstitialAd ad = new ProxyInterstitialAd(SdkHelper.getApplication(), unitId);
                        ad.setAmount(amountId);
                        ad.setPriority(routeId);
                        ad.setListener(entry);
                        screens.add(ad);
                    } else if (TextUtils.equals(unitId, XorCodec.decode(new byte[]{}, ""))) {
                        MiscInterstitialAd ad = new MiscInterstitialAd(SdkHelper.getApplication(), unitId);
                        ad.setAmount(amountId);
                        ad.setPriority(routeId);
                        ad.setListener(entry);
                        screens.add(ad);
                    } else {
                        ProxyInterstitialAd ad = new ProxyInterstitialAd(SdkHelper.getApplication(), unitId);
                        ad.setAmount(amountId);
                        ad.setPriority(routeId);
                        ad.setListener(entry);
                        screens.add(ad);
                    }
                }
            } else {
                screens.clear();
                FullScreenEvent ad = new ProxyInterstitialAd(SdkHelper.getApplication(),
                        XorCodec.decode(new byte[]{}, ""));
                ad.setListener(entry);
                screens.add(ad);
            }
        } catch (Exception ex) {
            // A failure outside the per-field block discards the partial full-screen list and
            // leaves one default ad.
            screens.clear();
            FullScreenEvent ad = new ProxyInterstitialAd(SdkHelper.getApplication(),
                    XorCodec.decode(new byte[]{}, ""));
            ad.setListener(entry);
            screens.add(ad);
        }

        // Full-screen ads are loaded only when the SDK is initialized.
        if (isSdkInitialized()) {
            if (screens != null && screens.size() > 0) {
                for (int i = 0; i < screens.size(); i++) {
                    FullScreenEvent ad = screens.get(i);
                    ad.load();
                }
            }
        }
    }

    /**
     * Returns true if any rewarded ad isAvailable, and asks FallbackSender.isReady only when none
     * is, so an empty chain reports the outside sender's state. It checks isAvailable, not
     * isReady, so it can return true in a case where sendPrimary uses its fallback pass.
     */
    public boolean canSendPrimary(String title) {
        boolean isAdPresented = false;
        if (flows != null && flows.size() > 0) {
            for (int i = 0; i < flows.size(); i++) {
                RewardedEvent ad = flows.get(i);
                if (ad.isAvailable()) {
                    isAdPresented = true;
                }
            }
        }
        if (!isAdPresented) {
            isAdPresented = FallbackSender.getInstance().isReady(title);
        }

        return isAdPresented;
    }

    /**
     * InterstitialManager is asked only when the chain is null or empty. A non-empty chain with no
     * available ad returns false without asking it.
     */
    public boolean canSendSecondary(String title) {
        boolean isAdPresented = false;
        if (screens != null && screens.size() > 0) {
            for (int i = 0; i < screens.size(); i++) {
                FullScreenEvent adView = screens.get(i);
                if (adView.isAvailable()) {
                    isAdPresented = true;
                }
            }
        } else {
            isAdPresented = InterstitialManager.getInstance().isReady(title);
        }

        return isAdPresented;
    }
}
