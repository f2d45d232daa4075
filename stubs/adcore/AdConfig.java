package adcore;

/** Stand-in for the query-info ad adapter's ad config: the placement, the ad unit and the bid's ad string. */
public class AdConfig {
    private final String placementId;
    private final String adUnitId;
    private final String adString;

    public AdConfig(String placementId, String adUnitId, String adString) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdString() {
        return adString;
    }
}
