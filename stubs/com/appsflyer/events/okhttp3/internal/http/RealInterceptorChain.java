package com.appsflyer.events.okhttp3.internal.http;

import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.appsflyer.events.okhttp3.internal.connection.StreamAllocation;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Stand-in for OkHttp 3's RealInterceptorChain: hands the request to each interceptor in turn. */
public final class RealInterceptorChain implements Interceptor.Chain {
    private final List<Interceptor> interceptors;
    private final int index;
    private final Request request;
    private final StreamAllocation streamAllocation;
    private final StreamAllocation.Codec codec;
    private final Socket connection;

    public RealInterceptorChain(List<Interceptor> interceptors, int index, Request request, StreamAllocation streamAllocation,
                                StreamAllocation.Codec codec, Socket connection) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.streamAllocation = streamAllocation;
        this.codec = codec;
        this.connection = connection;
    }

    @Override
    public Request request() {
        return request;
    }

    public StreamAllocation streamAllocation() {
        return streamAllocation;
    }

    /** The stream opened for this request, once a step has opened one. */
    public StreamAllocation.Codec codec() {
        return codec;
    }

    /** The socket the stream was opened on. */
    public Socket socket() {
        return connection;
    }

    /** This chain keeps no okhttp Connection (its connection is {@link #socket()}). */
    @Override
    public Connection connection() {
        // This stub always returns null. In OkHttp, a network interceptor's chain gives the live
        // connection that the stream runs on.
        return null;
    }

    @Override
    public Call call() {
        throw new UnsupportedOperationException("this chain belongs to no call");
    }

    /** This chain sets no timeouts: 0, none. */
    @Override
    public int connectTimeoutMillis() {
        // These stub getters always return 0. OkHttp's chain reports the client's configured
        // connect, read and write timeouts.
        return 0;
    }

    @Override
    public int readTimeoutMillis() {
        return 0;
    }

    @Override
    public int writeTimeoutMillis() {
        return 0;
    }

    @Override
    public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
        // OkHttp returns a copy of the chain with the new timeout, where this stub throws, as do
        // the read and write variants.
        throw new UnsupportedOperationException("this chain sets no timeouts");
    }

    @Override
    public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
        throw new UnsupportedOperationException("this chain sets no timeouts");
    }

    @Override
    public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
        throw new UnsupportedOperationException("this chain sets no timeouts");
    }

    @Override
    public Response proceed(Request request) throws IOException {
        return proceed(request, streamAllocation, codec, connection);
    }

    public Response proceed(Request request, StreamAllocation streamAllocation, StreamAllocation.Codec codec, Socket connection) throws IOException {
        // OkHttp also checks that each network interceptor calls proceed exactly once and returns
        // a non-null response with a body. This stub checks none of that.
        if (index >= interceptors.size()) {
            throw new IllegalStateException("no interceptor after the last one");
        }
        RealInterceptorChain next = new RealInterceptorChain(interceptors, index + 1, request, streamAllocation, codec, connection);
        return interceptors.get(index).intercept(next);
    }
}
