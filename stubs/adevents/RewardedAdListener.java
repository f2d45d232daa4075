package adevents;

/** Stand-in for the query-info ad adapter's rewarded listener. */
public interface RewardedAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);

    void onAdOpened();

    void onAdClicked();

    void onUserEarnedReward();

    void onAdClosed();

    void onAdFailedToShow(int code, String message);
}
