package adcore;

import android.app.Activity;

/** Stand-in for the query-info ad adapter's loadable ad: loads, then shows. */
public interface LoadableAd {
    void loadAd(AdLoadCallback callback);

    void show(Activity activity);
}
