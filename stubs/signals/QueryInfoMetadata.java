package signals;

import com.google.android.gms.ads.query.QueryInfo;

/** Stand-in for the query-info ad adapter's signal metadata: the query info made for a placement. */
public class QueryInfoMetadata {
    private final QueryInfo queryInfo;

    public QueryInfoMetadata(QueryInfo queryInfo) {
        this.queryInfo = queryInfo;
    }

    public QueryInfo getQueryInfo() {
        return queryInfo;
    }
}
