package velmetro;

/**
 * Callback interface for receiving results from the ad SDK.
 */
public interface ResultListener {
    void onResult(String result);
}
