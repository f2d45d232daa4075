/*
 * Tests OkHttp connection steps. The spec selector moves through TLS connection specs and allows a
 * fallback only after certain handshake failures. ConnectInterceptor opens a stream to a
 * MockWebServer that a later interceptor then uses. A RouteException keeps both the first and the
 * latest connect error. The chain test shows the order: ConnectInterceptor runs at index 0 and
 * gives the next interceptor a chain whose socket is the allocation's connection and whose codec
 * talks to the server.
 */
package com.appsflyer.events.okhttp3.internal.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import com.appsflyer.events.okhttp3.internal.http.RealInterceptorChain;

public class ConnectionStepsTest {

    @Test
    public void selectorTakesNextCompatibleSpecAndFallsBackOnlyOnTlsFailures() throws Exception {
        // CLEARTEXT cannot configure a TLS socket, so the first usable spec is MODERN_TLS at index
        // 1.
        List<ConnectionSpec> specs = List.of(ConnectionSpec.CLEARTEXT,
                ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS);
        SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
        ConnectionSpecSelector selector = new ConnectionSpecSelector(specs);

        assertSame(specs.get(1), selector.configureSecureSocket(socket));
        // A protocol error is not a TLS problem, so it gives no reason to try another spec.
        assertFalse(selector.connectionFailed(new ProtocolException()));
        SSLHandshakeException badCertificate = new SSLHandshakeException("certificate");
        badCertificate.initCause(new CertificateException());
        // A handshake failure caused by a certificate error would fail again under any spec, so
        // there is no fallback.
        assertFalse(selector.connectionFailed(badCertificate));
        // A plain handshake failure allows a fallback, because a later spec, COMPATIBLE_TLS, is
        // still untried.
        assertTrue(selector.connectionFailed(new SSLHandshakeException("handshake")));

        assertSame(specs.get(2), selector.configureSecureSocket(socket));
        // COMPATIBLE_TLS is the last spec, so no fallback is offered.
        assertFalse(selector.connectionFailed(new SSLHandshakeException("handshake")));
        try {
            // With no compatible spec left, configuring throws UnknownServiceException.
            selector.configureSecureSocket(socket);
            throw new AssertionError("no spec is left");
        } catch (UnknownServiceException expected) {
        }
    }

    @Test
    public void connectStepOpensTheStreamThroughTheChain() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("ok"));
            server.start();
            // The allocation is aimed at the mock server's host and port, and ConnectInterceptor
            // connects through it.
            StreamAllocation allocation = new StreamAllocation(server.getHostName(), server.getPort());
            Request request = new Request.Builder().url(server.url("/x")).build();
            String[] status = new String[1];
            // Last interceptor in the chain. It writes a raw HTTP/1.1 request through the codec's
            // sink and reads the status line back from its source.
            Interceptor callServer = chain -> {
                RealInterceptorChain real = (RealInterceptorChain) chain;
                assertSame(allocation.connection(), real.socket());
                real.codec().sink.writeUtf8("GET /x HTTP/1.1\r\nHost: localhost\r\n\r\n").flush();
                status[0] = real.codec().source.readUtf8LineStrict();
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message(status[0]).build();
            };
            // The chain starts at index 0, so ConnectInterceptor connects first and then passes
            // the codec on to callServer.
            Response response = new RealInterceptorChain(List.of(new ConnectInterceptor(new OkHttpClient()), callServer), 0, request, allocation, null, null)
                    .proceed(request);
            assertEquals(200, response.code());
            assertEquals("HTTP/1.1 200 OK", status[0]);
            assertEquals("/x", server.takeRequest().getPath());
            // The connection is closed explicitly before the server shuts down.
            allocation.connection().close();
        }
    }

    @Test
    public void routeExceptionKeepsFirstErrorAndTheLatest() {
        IOException first = new IOException("first");
        IOException second = new IOException("second");
        RouteException e = new RouteException(first);
        e.addConnectException(second);
        // The first error stays the cause, while the later one is kept separately as the latest.
        assertSame(first, e.getCause());
        assertSame(second, e.getLastConnectException());
        // The method that would attach the earlier error is looked up by a hidden name, so none is attached.
        assertEquals(0, second.getSuppressed().length);
    }
}
