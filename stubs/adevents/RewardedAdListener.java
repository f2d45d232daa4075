package adevents;

/** Stand-in for the query-info ad adapter's rewarded listener: the full-screen events and the reward. */
public interface RewardedAdListener extends FullScreenAdListener {
    void onUserEarnedReward();
}
