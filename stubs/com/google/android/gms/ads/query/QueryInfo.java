package com.google.android.gms.ads.query;

/** Stand-in for Google Mobile Ads' query info: the signal string that a server-side bid is made with. */
public class QueryInfo {
    private final String query;

    public QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}
