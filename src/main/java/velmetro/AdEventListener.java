package velmetro;

/**
 * Callback interface for receiving ad lifecycle events.
 */
public interface AdEventListener {
    void onAdDisplayed(String placement);
    void onAdHidden(String placement);
    void onAdClicked(String placement);
    void onAdLoaded(String placement);
    void onAdLoadFailed(String placement);
    void onAdRewarded(String placement);
}
