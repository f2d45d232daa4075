package ia;

import okhttp3.Protocol;

/** Stand-in for the HTTP client's protocol type; the code names only HTTP/1.1. */
public enum j0_2 {
    c(Protocol.HTTP_1_1);

    private final Protocol protocol;

    j0_2(Protocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public String toString() {
        return protocol.toString();
    }
}
