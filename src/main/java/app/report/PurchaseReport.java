package app.report;

/** What a purchase report tells: the app's key and the product bought. */
public class PurchaseReport {
    /**
     * Plain public fields with no checks; either may be null.
     */
    public String appKey;
    public String sku;
}
