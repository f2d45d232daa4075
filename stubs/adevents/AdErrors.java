package adevents;

import adcore.AdConfig;

/** Stand-in for the query-info ad adapter's errors: a code for what went wrong. */
public class AdErrors {
    public static final int QUERY_INFO_MISSING = 1;
    public static final int AD_NOT_LOADED = 2;

    private final int code;

    private AdErrors(int code) {
        this.code = code;
    }

    public static AdErrors queryInfoMissing(AdConfig config) {
        return new AdErrors(QUERY_INFO_MISSING);
    }

    public static AdErrors adNotLoaded(AdConfig config) {
        return new AdErrors(AD_NOT_LOADED);
    }

    public int getCode() {
        return code;
    }
}
