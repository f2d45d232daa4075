package network.headers;

/** Gives the value of one header when the headers are built. */
public interface HeaderValue {
    /**
     * Read when the headers are built, so the value may differ from one build to the next.
     */
    String getValue();
}
