/*
 * Adapts the misc mediation SDK's interstitial to the app's FullScreenEvent model. The constructor
 * registers one listener with the SDK. Each callback copies the source of the event the SDK
 * reports onto this ad, then forwards the displayed, hidden or clicked event to the interstitial
 * listener if one is set. show runs prepareShow before asking the SDK to display the ad, and
 * availability is read straight from the SDK.
 */
package app.ads3;

import android.content.Context;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

import adevents.FullScreenEvent;
import adevents.FullScreenEventListener;
import app.codec.XorCodec;

public class MiscInterstitialAd extends FullScreenEvent {
    public MiscInterstitialAd(Context context, String placement) {
        super(context, placement);
        // This is only the starting source, because every SDK callback below replaces it with the
        // reporting event's source.
        this.setSource(XorCodec.xorToString(new byte[]{}, ""));
        MediationMiscSdk.setMiscInterstitialAdListener(new FullScreenEventListener() {
            @Override
            public void onDisplayed(FullScreenEvent ad) {
                MiscInterstitialAd.this.setSource(ad.getSource());
                // Only the displayed callback marks the ad as shown, while hidden and clicked just
                // forward the event.
                MiscInterstitialAd.this.markShown();
                if (MiscInterstitialAd.this.getInterstitialListener() != null) {
                    MiscInterstitialAd.this.getInterstitialListener().onDisplayed(MiscInterstitialAd.this);
                }
            }

            @Override
            public void onHidden(FullScreenEvent ad) {
                MiscInterstitialAd.this.setSource(ad.getSource());
                if (MiscInterstitialAd.this.getInterstitialListener() != null) {
                    MiscInterstitialAd.this.getInterstitialListener().onHidden(MiscInterstitialAd.this);
                }
            }

            @Override
            public void onClicked(FullScreenEvent ad) {
                MiscInterstitialAd.this.setSource(ad.getSource());
                if (MiscInterstitialAd.this.getInterstitialListener() != null) {
                    MiscInterstitialAd.this.getInterstitialListener().onClicked(MiscInterstitialAd.this);
                }
            }
        });
    }

    @Override
    public void show(String placement) {
        // prepareShow finishes before the SDK call, so it is complete before any callback that
        // this show triggers.
        this.prepareShow(placement);
        MediationMiscSdk.showInterstitialAd(placement);
    }

    @Override
    public boolean isAdAvailable() {
        // The SDK alone answers this, and neither the constructor's placement nor show's placement
        // is passed to it.
        return MediationMiscSdk.hasInterstitialAd("");
    }

}
