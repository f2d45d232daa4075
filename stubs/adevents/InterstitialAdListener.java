package adevents;

/** Stand-in for the query-info ad adapter's interstitial listener. */
public interface InterstitialAdListener extends FullScreenAdListener {
}
