/*
 * Loads and shows interstitial ads. Each load goes to InterstitialAd.load with the configured ad
 * unit, using the load callback of an InterstitialCallbacks holder built from the listener and
 * this loader, not the callback passed in.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import adcore.AdConfig;
import adcore.AdLoadCallback;
import adevents.AdErrorHandler;
import adevents.AdErrors;
import adevents.InterstitialAdListener;
import signals.QueryInfoMetadata;

public class InterstitialAdLoader extends AdLoader<InterstitialAd> {

    public InterstitialAdLoader(Context context, QueryInfoMetadata queryInfo, AdConfig config, AdErrorHandler errorHandler, InterstitialAdListener listener) {
        super(context, config, queryInfo, errorHandler);

        callbackHolder = new InterstitialCallbacks(listener, this);
    }

    @Override
    protected void performLoad(AdRequest request, AdLoadCallback callback) {
        InterstitialAd.load(context, config.getAdUnitId(), request, ((InterstitialCallbacks) callbackHolder).getLoadCallback());
    }

    @Override
    public void show(Activity activity) {
        // ad stays null until setAd is called, so showing before then reports an adNotLoaded error
        // instead.
        if (ad != null) {
            ad.show(activity);
        } else {
            errorHandler.handleError(AdErrors.adNotLoaded(config));
        }
    }

}
