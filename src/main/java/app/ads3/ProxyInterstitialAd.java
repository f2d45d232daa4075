/*
 * Bridges the InterstitialManager singleton to the FullScreenEvent model. The manager's callbacks
 * carry only a placement string and no event object, so the source set in the constructor is never
 * updated afterwards. Load and reward callbacks do nothing. The displayed callback marks the ad as
 * shown and forwards the event, and the hidden and clicked callbacks forward when a listener is
 * set. show calls prepareShow and then hands the placement to the manager.
 */
package app.ads3;

import android.content.Context;

import velmetro.AdEventListener;
import velmetro.InterstitialManager;
import adevents.FullScreenEvent;
import app.codec.XorCodec;

public class ProxyInterstitialAd extends FullScreenEvent {
    public ProxyInterstitialAd(Context context, String placement) {
        super(context, placement);
        this.setSource(XorCodec.xorToString(new byte[]{}, ""));
        InterstitialManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoaded(String placement) {}
            @Override
            public void onAdLoadFailed(String placement) {}
            @Override
            public void onAdDisplayed(String placement) {
                ProxyInterstitialAd.this.markShown();
                if (ProxyInterstitialAd.this.getInterstitialListener() != null) {
                    ProxyInterstitialAd.this.getInterstitialListener().onDisplayed(ProxyInterstitialAd.this);
                }
            }

            @Override
            public void onAdHidden(String placement) {
                if (ProxyInterstitialAd.this.getInterstitialListener() != null) {
                    ProxyInterstitialAd.this.getInterstitialListener().onHidden(ProxyInterstitialAd.this);
                }
            }

            @Override
            public void onAdClicked(String placement) {
                if (ProxyInterstitialAd.this.getInterstitialListener() != null) {
                    ProxyInterstitialAd.this.getInterstitialListener().onClicked(ProxyInterstitialAd.this);
                }
            }

            // Interstitials have no reward path, so this callback has an empty body.
            @Override
            public void onAdRewarded(String placement) {
            }
        });
    }

    @Override
    public void show(String placement) {
        this.prepareShow(placement);
        InterstitialManager.getInstance().showAd(placement);
    }

    @Override
    public boolean isAdAvailable() {
        // Readiness comes from the manager singleton, and the placement is not passed to it.
        return InterstitialManager.getInstance().isReady("");
    }



}
