package adevents;

/** Events of an interstitial ad source in the waterfall. */
public interface FullScreenEventListener {
    /**
     * Load outcomes default to doing nothing; display, hide and click must be handled.
     */
    default void onLoaded(FullScreenEvent ad) {
    }

    default void onFailed(FullScreenEvent ad) {
    }

    void onDisplayed(FullScreenEvent ad);

    void onHidden(FullScreenEvent ad);

    void onClicked(FullScreenEvent ad);
}
