package adevents;

import adcore.AdConfig;

/** Stand-in for the query-info ad adapter's errors: a code and a message naming the placement. */
public class AdErrors {
    public static final int QUERY_INFO_MISSING = 1;
    public static final int AD_NOT_LOADED = 2;

    private final int code;
    private final String message;

    public AdErrors(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdErrors queryInfoMissing(AdConfig config) {
        return new AdErrors(QUERY_INFO_MISSING, "no query info for placement " + config.getPlacementId());
    }

    public static AdErrors adNotLoaded(AdConfig config) {
        return new AdErrors(AD_NOT_LOADED, "no ad loaded for placement " + config.getPlacementId());
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
