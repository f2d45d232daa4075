/*
 * Loads and shows rewarded ads. Each load goes to RewardedAd.load with the configured ad unit,
 * using the load callback of a RewardedCallbacks holder built from the listener and this loader,
 * not the callback passed in.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import adcore.AdConfig;
import adcore.AdLoadCallback;
import adevents.AdErrorHandler;
import adevents.AdErrors;
import adevents.RewardedAdListener;
import signals.QueryInfoMetadata;

public class RewardedAdLoader extends AdLoader<RewardedAd> {

    public RewardedAdLoader(Context context, QueryInfoMetadata queryInfo, AdConfig config, AdErrorHandler errorHandler, RewardedAdListener listener) {
        super(context, config, queryInfo, errorHandler);

        callbackHolder = new RewardedCallbacks(listener, this);
    }

    @Override
    protected void performLoad(AdRequest request, AdLoadCallback callback) {
        RewardedAd.load(context, config.getAdUnitId(), request, ((RewardedCallbacks) callbackHolder).getLoadCallback());
    }

    @Override
    public void show(Activity activity) {
        // ad stays null until setAd is called; once set, showing also passes the holder's reward
        // listener.
        if (ad != null) {
            ad.show(activity, ((RewardedCallbacks) callbackHolder).getRewardListener());
        } else {
            errorHandler.handleError(AdErrors.adNotLoaded(config));
        }
    }

}
