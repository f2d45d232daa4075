package callback;

/** Receives the floating icon ads' events, each as the JSON that IconAdManager builds. */
public interface IconAdCallback {
    /**
     * Each event carries a JSON string rather than typed fields.
     */
    void onLoaded(String json);

    void onClicked(String json);

    void onClosed(String json);

    void onRewarded(String json);
}
