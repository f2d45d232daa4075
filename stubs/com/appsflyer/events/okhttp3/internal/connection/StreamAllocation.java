package com.appsflyer.events.okhttp3.internal.connection;

import java.io.IOException;
import java.net.Socket;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/** Stand-in for OkHttp 3's StreamAllocation: keeps a socket to its host and opens streams on it. */
public final class StreamAllocation {
    private final String host;
    private final int port;
    private Socket connection;

    public StreamAllocation(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** Opens a stream, connecting again unless the socket passes the health check. */
    public Codec newStream(OkHttpClient client, Interceptor.Chain chain, boolean doExtensiveHealthChecks) throws IOException {
        boolean healthy = connection != null && !connection.isClosed()
                && (!doExtensiveHealthChecks || !connection.isInputShutdown() && !connection.isOutputShutdown());
        if (!healthy) {
            // Always a plain socket here, with no TLS or pooling, unlike OkHttp 3's.
            connection = new Socket(host, port);
        }
        return new Codec(Okio.buffer(Okio.source(connection)), Okio.buffer(Okio.sink(connection)));
    }

    /** The connection the last stream was opened on. */
    public Socket connection() {
        return connection;
    }

    /** A stream on the connection: the bytes read from and written to it. */
    public static final class Codec {
        public final BufferedSource source;
        public final BufferedSink sink;

        Codec(BufferedSource source, BufferedSink sink) {
            this.source = source;
            this.sink = sink;
        }
    }
}
