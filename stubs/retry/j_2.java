package retry;

import java.io.IOException;
import java.net.Socket;
import java.util.List;

import com.appsflyer.events.okhttp3.internal.connection.c_2;

import ia.b0_2;
import ia.u_2;
import ia.v_2;

/** Stand-in for the HTTP client's interceptor chain: hands the request to each interceptor in turn. */
public final class j_2 implements u_2.a_2 {
    private final List<u_2> interceptors;
    private final int index;
    private final b0_2 request;
    private final c_2 streamAllocation;
    private final c_2.Codec codec;
    private final Socket connection;

    public j_2(List<u_2> interceptors, int index, b0_2 request, c_2 streamAllocation, c_2.Codec codec,
               Socket connection) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.streamAllocation = streamAllocation;
        this.codec = codec;
        this.connection = connection;
    }

    @Override
    public b0_2 B() {
        return request;
    }

    public c_2 e() {
        return streamAllocation;
    }

    /** The stream opened for this request, once a step has opened one. */
    public c_2.Codec codec() {
        return codec;
    }

    public Socket connection() {
        return connection;
    }

    @Override
    public v_2 a(b0_2 request) throws IOException {
        return a(request, streamAllocation, codec, connection);
    }

    public v_2 a(b0_2 request, c_2 streamAllocation, c_2.Codec codec, Socket connection) throws IOException {
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor after the last one");
        }
        j_2 next = new j_2(interceptors, index + 1, request, streamAllocation, codec, connection);
        return interceptors.get(index).a(next);
    }
}
