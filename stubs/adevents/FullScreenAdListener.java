package adevents;

/** Stand-in for the query-info ad adapter's events common to its full-screen ads. */
public interface FullScreenAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToShow(int code, String message);
}
