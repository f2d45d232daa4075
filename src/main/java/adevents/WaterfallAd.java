package adevents;

/**
 * What a waterfall ad source keeps, rewarded or interstitial: its network, the placement it last
 * showed for, how often it was shown this round (at most {@code amount} times, unlimited when below
 * 0: then it is the chain's fallback) and whether its last load found no ad.
 */
abstract class WaterfallAd<L> {
    private String source = "";
    private String shownPlacement = "";
    L listener;
    /**
     * Below 0 there is no cap and the source is the fallback; with amount 2 it is ready at shown 0
     * and 1, not at 2.
     */
    private int amount = -1;
    private int priority = -1;
    private int shown = 0;
    private boolean failed = false;

    public abstract void show(String placement);

    public abstract boolean isAvailable();

    /** Tells the listener whether the load found an ad. */
    abstract void notifyLoad(boolean loaded);

    /**
     * Neither records the placement nor counts the show.
     */
    public void send(String placement) {
        show(placement);
    }

    /** Has an ad and has not used up its shows for this round. */
    public boolean isReady() {
        return isAvailable() && (amount < 0 || shown < amount);
    }

    public boolean isFailed() {
        // Only a failed load whose source still has no ad counts; an ad that arrived since then
        // clears it.
        return failed && !isAvailable();
    }

    public boolean isFallback() {
        return amount < 0;
    }

    /** Asks the source for its ad and tells the listener whether it has one. */
    public void load() {
        // Recomputed on every load, so a later load that finds an ad clears an earlier failure.
        failed = !isAvailable();
        // Without a listener the outcome is kept only in failed.
        if (listener != null) {
            notifyLoad(!failed);
        }
    }

    /** Starts a new round. */
    public void reset() {
        // Clears the count and the failure; source, amount, priority and the last placement stay.
        shown = 0;
        failed = false;
    }

    public void prepareShow(String placement) {
        shownPlacement = placement;
    }

    /**
     * Only this advances toward amount; prepareShow does not count.
     */
    public void markShown() {
        shown++;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public String getNetwork() {
        return getSource();
    }

    /** The placement the ad was last shown for. */
    public String getPlacement() {
        return shownPlacement;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
