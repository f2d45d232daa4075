/*
 * Base for ad loaders: loadAd builds an AdRequest from the query info and the configured ad
 * string, stores the caller's callback in the holder, then hands the request to a subclass's
 * performLoad. Subclasses must assign callbackHolder in their constructor before loadAd runs.
 * setAd supplies the ad that the subclasses' show methods use.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

import adcore.AdConfig;
import adcore.AdLoadCallback;
import adcore.LoadableAd;
import adevents.AdErrorHandler;
import adevents.AdErrors;
import signals.QueryInfoMetadata;

public abstract class AdLoader<T> implements LoadableAd {

    protected Context context;
    protected AdConfig config;
    protected T ad;

    protected AdErrorHandler errorHandler;
    protected QueryInfoMetadata queryInfo;

    protected AdCallbackHolder callbackHolder;

    public AdLoader(Context context, AdConfig config, QueryInfoMetadata queryInfo, AdErrorHandler errorHandler) {
        this.context = context;
        this.config = config;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;
    }

    public void setAd(T ad) {
        this.ad = ad;
    }

    @Override
    public void loadAd(AdLoadCallback callback) {
        // A request can only be built once query info is available
        if (queryInfo != null) {
            AdInfo adInfo = new AdInfo(queryInfo.getQueryInfo(), config.getAdString());
            AdRequest adRequest = new AdRequest.Builder().setAdInfo(adInfo).build();
            callbackHolder.setCallback(callback);
            performLoad(adRequest, callback);
        } else {
            // Without query info no request is made and the passed callback is never called; only
            // the error handler learns of it.
            errorHandler.handleError(AdErrors.queryInfoMissing(config));
        }
    }

    protected abstract void performLoad(AdRequest request, AdLoadCallback callback);

}
