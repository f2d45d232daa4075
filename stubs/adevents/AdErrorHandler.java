package adevents;

/** Stand-in for the query-info ad adapter's error handler. */
public interface AdErrorHandler {
    void handleError(AdErrors error);
}
