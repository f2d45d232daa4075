package ia;

import java.io.IOException;

/** Stand-in for the HTTP client's Interceptor: a step that turns the chain's request into a response. */
public interface u_2 {
    v_2 a(a_2 chain) throws IOException;

    /** The chain an interceptor is given. */
    interface a_2 {
        /** The request. */
        b0_2 B();

        /** Hands the request on to the next step. */
        v_2 a(b0_2 request) throws IOException;
    }
}
