package adevents;

/** Stand-in for the query-info ad adapter's interstitial listener. */
public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToShow(int code, String message);
}
