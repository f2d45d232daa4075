package adcore;

/** Stand-in for the query-info ad adapter's ad config: the ad unit and the bid's ad string. */
public class AdConfig {
    private final String adUnitId;
    private final String adString;

    public AdConfig(String adUnitId, String adString) {
        this.adUnitId = adUnitId;
        this.adString = adString;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdString() {
        return adString;
    }
}
