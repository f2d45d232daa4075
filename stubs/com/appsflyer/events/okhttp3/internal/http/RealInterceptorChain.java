package com.appsflyer.events.okhttp3.internal.http;

import java.io.IOException;
import java.net.Socket;
import java.util.List;

import com.appsflyer.events.okhttp3.internal.connection.StreamAllocation;

import ia.b0_2;
import ia.u_2;
import ia.v_2;

/** Stand-in for OkHttp 3's RealInterceptorChain: hands the request to each interceptor in turn. */
public final class RealInterceptorChain implements u_2.a_2 {
    private final List<u_2> interceptors;
    private final int index;
    private final b0_2 request;
    private final StreamAllocation streamAllocation;
    private final StreamAllocation.Codec codec;
    private final Socket connection;

    public RealInterceptorChain(List<u_2> interceptors, int index, b0_2 request, StreamAllocation streamAllocation,
                                StreamAllocation.Codec codec, Socket connection) {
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

    public StreamAllocation streamAllocation() {
        return streamAllocation;
    }

    /** The stream opened for this request, once a step has opened one. */
    public StreamAllocation.Codec codec() {
        return codec;
    }

    public Socket connection() {
        return connection;
    }

    @Override
    public v_2 a(b0_2 request) throws IOException {
        return proceed(request, streamAllocation, codec, connection);
    }

    public v_2 proceed(b0_2 request, StreamAllocation streamAllocation, StreamAllocation.Codec codec, Socket connection) throws IOException {
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor after the last one");
        }
        RealInterceptorChain next = new RealInterceptorChain(interceptors, index + 1, request, streamAllocation, codec, connection);
        return interceptors.get(index).a(next);
    }
}
