package adcore;

/** Stand-in for the query-info ad adapter's load callback. */
public interface AdLoadCallback {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);
}
