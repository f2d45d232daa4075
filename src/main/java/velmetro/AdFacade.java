/*
 * Single process-wide entry point that forwards ad calls to the mediation singletons.
 * init(Application) reads the stored parameter map and starts AdSdk with it. It also hands the
 * rewarded, interstitial and banner unit ids to their managers, and, when the net-opt switch is
 * on, keeps AdSdk's net-opt state in step with NetOptCtrl. initWithActivity then binds the
 * mediator to an activity and container and records a session. Every call to MediationMiscSdk is
 * gated by FeatureSwitches.isMiscMediationEnabled, so with the switch off its show, hide and load
 * methods do nothing and its readiness checks return false.
 */
package velmetro;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;
import com.appsflyer.AdSdk;
import com.appsflyer.HostState;
import com.appsflyer.FeatureSwitches;
import com.appsflyer.netopt.netopt.NetOptCtrl;
import com.appsflyer.netopt.netopt.listener.NetOptListener;
import com.ironsource.conf.DebugSettings;
import com.ironsource.gold.GoldSourceVersionF;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.analytics.AdMediator;
import app.analytics.AppUsageTracker;
import app.analytics.RecordManager;
import app.codec.XorCodec;
import config2.SettingsStore;
import callback.IconAdCallback;
import com.appsflyer.ad.newbyear.icon.IconAdManager;

/**
 * Main facade for the ad mediation layer.
 * Provides access to all ad operations.
 */
public class AdFacade {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final AdFacade instance = new AdFacade();
    private boolean initialized = false;
    
    private static String logTag = "";

    static { logTag = XorCodec.xorToString(new byte[]{}, ""); }

    private AdFacade() {}

    public static AdFacade getInstance() {
        return instance;
    }

    /**
     * Turns a flat JSON object into a string map. Empty input or any parse error returns null,
     * even if some entries were already copied into the map. Entries with an empty key, or with a
     * value equal to the decoded comparison string, are left out.
     */
    private Map<String, String> parseParams(String jsonParams) {
        if (TextUtils.isEmpty(jsonParams)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonParams);
            Map<String, String> params = new HashMap<>();
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!TextUtils.isEmpty(key)) {
                    String value = json.has(key) ? json.getString(key) : "";
                    if (!TextUtils.equals(value, XorCodec.xorToString(new byte[]{}, ""))) {
                        params.put(key, value);
                    }
                }
            }
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void showBanner(int position) {
        AdMediator.getInstance().showBanner(position);
    }

    public void setBannerListener(AdEventListener listener) {
        AdMediator.getInstance().setBannerListener(listener);
    }

    public void setRewardedListener(AdEventListener listener) {
        AdMediator.getInstance().setRewardedListener(listener);
    }

    public void hideAdFlyIcon(String placement) {
        if (FeatureSwitches.isMiscMediationEnabled()) {
            MediationMiscSdk.adFlyHideIconAd(placement);
        }
    }

    public void hideFlatAdsIcon(String placement) {
        if (FeatureSwitches.isMiscMediationEnabled()) {
            MediationMiscSdk.flatAdsHideIconAd(placement);
        }
    }

    public void applyMediationConfig(String config) {
        AdMediator.getInstance().applyMediationConfig(config);
    }

    public boolean isInterstitialReady(String placement) {
        return AdMediator.getInstance().hasInterstitial(placement);
    }

    public boolean isRewardedReady(String placement) {
        return AdMediator.getInstance().isReady(placement);
    }

    public void loadIconConfig(String config) {
        IconAdManager.getInstance().loadConfig(config);
    }

    public void reshowIcon(String placement) {
        IconAdManager.getInstance().reshow(placement);
    }

    public void dismissIcon(String placement) {
        IconAdManager.getInstance().dismissAd(placement);
    }

    public void applyInterstitialConfig(String config) {
        AdMediator.getInstance().applyInterstitialConfig(config);
    }

    public void hideOkSpinIcon(String placement) {
        if (FeatureSwitches.isMiscMediationEnabled()) {
            MediationMiscSdk.okSpinHideIconAd(placement);
        }
    }

    /**
     * The switch is checked first and && short-circuits, so MediationMiscSdk is not called at all
     * when misc mediation is disabled.
     */
    public boolean isOkSpinIconReady(String placement) {
        return FeatureSwitches.isMiscMediationEnabled() && MediationMiscSdk.okSpinIsIconReady(placement);
    }

    public boolean isOkSpinInteractiveReady(String placement) {
        return FeatureSwitches.isMiscMediationEnabled() && MediationMiscSdk.okSpinIsInteractiveReady(placement);
    }

    public void loadOkSpinIcon(String placement) {
        if (FeatureSwitches.isMiscMediationEnabled()) {
            MediationMiscSdk.okSpinLoadIconAd(placement);
        }
    }

    public void openOkSpinInteractive(String placement) {
        if (FeatureSwitches.isMiscMediationEnabled()) {
            MediationMiscSdk.okSpinOpenInteractive(placement);
        }
    }

    public void showInterstitial(String placement) {
        AdMediator.getInstance().showInterstitial(placement);
    }

    /**
     * Forwards to AdMediator.requestAd, so it starts a new ad request for the placement.
     */
    public void resumeAd(String placement) {
        AdMediator.getInstance().requestAd(placement);
    }

    /**
     * Forwards to IconAdManager.dismissAd, the same call that dismissIcon makes.
     */
    public void destroyInterstitialAd(String placement) {
        IconAdManager.getInstance().dismissAd(placement);
    }

    public void reportRequest(String placement) {
        AdMediator.getInstance().reportRequest(placement);
    }

    /**
     * Parameters come from SettingsStore. When they are null, the error is logged and AdSdk, the
     * unit ids and the net-opt listener are all skipped, but the GoldSource step below still runs.
     */
    public void init(Application app) {
        Map<String, String> params = SettingsStore.getInstance().getParams();
        if (params != null) {
            // Read once, so the same value decides both the flag given to AdSdk.init and whether
            // the listener below is registered.
            boolean netOptEnabled = FeatureSwitches.isNetOptEnabled();
            AdSdk.init(app, params, netOptEnabled);
            setupSdk(app, params);
            if (netOptEnabled) {
                NetOptCtrl.getInstance().setNetOptListener(new NetOptListener() {
                    public void onNetOptChanged(boolean enabled) {
                        try {
                            // Posting to the main handler runs setNetOptEnabled on the main
                            // thread, whatever thread delivered the change. A failure to post is
                            // printed and dropped.
                            SdkHelper.getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    AdSdk.setNetOptEnabled(enabled);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            Log.e(logTag, XorCodec.xorToString(new byte[]{}, ""));
        }

        // Wrapped in its own try, so an exception from this setup is printed and does not escape
        // init.
        try {
            if (FeatureSwitches.isGoldSourceEnabled()) {
                GoldSourceVersionF.getInstance()
                    .setDebugSettings(DebugSettings.builder().setAssetsDex(true).setDevicePkgsDisable(true).build())
                    .initialize(XorCodec.xorToString(new byte[]{}, ""), FeatureSwitches.isGoldSourceFlagOn());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds AdMediator to the activity and container, starts the misc SDK for that activity when
     * it is enabled, and then records a session with AppUsageTracker.
     */
    public void initWithActivity(Activity activity, ViewGroup container) {
        AdMediator.getInstance().init(activity, container);
        if (FeatureSwitches.isMiscMediationEnabled()) {
            MediationMiscSdk.init(activity);
        }

        AppUsageTracker.getInstance().trackSession();
    }

    public void showRewarded(String placement) {
        AdMediator.getInstance().showRewarded(placement);
    }

    public void reloadBanner() {
        AdMediator.getInstance().reloadBanner();
    }

    public void setFullScreenListener(AdEventListener listener) {
        AdMediator.getInstance().setFullScreenListener(listener);
    }

    public void reportShow(String placement) {
        AdMediator.getInstance().reportShow(placement);
    }

    public void applyIconConfig(String config) {
        AdMediator.getInstance().applyIconConfig(config);
    }

    public void showAdFlyIcon(String placement, int x, int y, int width, int height, boolean visible) {
        if (FeatureSwitches.isMiscMediationEnabled()) {
            MediationMiscSdk.adFlyShowIconAd(placement, x, y, width, height, visible);
        }
    }

    public void showFlatAdsIcon(String placement, int x, int y, int width, int height) {
        if (FeatureSwitches.isMiscMediationEnabled()) {
            MediationMiscSdk.flatAdsShowIconAd(placement, x, y, width, height);
        }
    }

    public void showOkSpinIcon(String placement, int x, int y, int width, int height) {
        if (FeatureSwitches.isMiscMediationEnabled()) {
            MediationMiscSdk.okSpinShowIconAd(placement, x, y, width, height);
        }
    }

    public void setAdListener(IconAdCallback listener) {
        IconAdManager.getInstance().setListener(listener);
    }

    /**
     * IconAdManager.showAd takes width and height before x and y, so the arguments are reordered
     * here. Callers of this method pass position first, then size.
     */
    public void showIcon(Activity activity, String placement, int x, int y, int width, int height) {
        IconAdManager.getInstance().showAd(activity, placement, width, height, x, y);
    }

    /**
     * Each manager gets its unit id by key from the params map, and a missing key gives null. The
     * banner id is set silently, without the reload that setAdUnitId posts; the banner then loads
     * when attach calls loadAd.
     */
    private void setupSdk(Application app, Map<String, String> params) {
        AppUsageTracker.getInstance().ensureAnalytics();
        FallbackSender.getInstance().setAdUnitId(params.get(AdUnitIds.rewardUnitId));
        InterstitialManager.getInstance().setAdUnitId(params.get(AdUnitIds.interstitialUnitId));
        BannerAdManager.getInstance().setAdUnitIdSilently(params.get(AdUnitIds.bannerUnitId));
        // Reset on every init call that found parameters.
        RecordManager.getInstance().reset();
        if (FeatureSwitches.isMiscMediationEnabled()) {
            // The third argument tells the misc SDK whether HostState already reports the SDK as
            // initialized.
            MediationMiscSdk.init(app, params, HostState.isSdkInitialized());
        }

        // The app-open ad manager is configured only when AdSdk reports a mediation equal to the
        // decoded name; any other mediation skips it.
        if (TextUtils.equals(AdSdk.getMediation(), XorCodec.xorToString(new byte[]{}, ""))) {
            XorCodec.xorToString(new byte[]{}, "");
            com.appsflyer.ad.ctrl.admob.AdmobAppOpenAdManager.getInstance().configure(app, params);
        } else {
            XorCodec.xorToString(new byte[]{}, "");
        }
    }
}
