package adevents;

/** Events of a rewarded ad source in the waterfall. */
public interface RewardedEventListener {
    /**
     * Load outcomes default to doing nothing; display, hide, click and reward must be handled.
     */
    default void onLoaded(RewardedEvent ad) {
    }

    default void onFailed(RewardedEvent ad) {
    }

    void onDisplayed(RewardedEvent ad);

    void onHidden(RewardedEvent ad);

    void onClicked(RewardedEvent ad);

    void onRewarded(RewardedEvent ad);
}
