package network.headers;

import java.util.Map;

/** The request headers sent with a fetch. */
public interface Headers {
    /**
     * A Map holds one value per header name.
     */
    Map<String, String> getHeaders();
}
