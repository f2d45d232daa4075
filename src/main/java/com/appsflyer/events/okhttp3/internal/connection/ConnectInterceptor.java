/*
 * Opens or reuses a connection through the chain's StreamAllocation and hands the new stream and
 * its connection to the next interceptor.
 */
package com.appsflyer.events.okhttp3.internal.connection;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import app.codec.XorCodec;
import com.appsflyer.events.okhttp3.internal.http.RealInterceptorChain;

public final class ConnectInterceptor implements Interceptor {
  public final OkHttpClient client;

  public ConnectInterceptor(OkHttpClient client) {
    this.client = client;
  }

  @Override public Response intercept(Interceptor.Chain chain) throws IOException {
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    Request request = realChain.request();
    StreamAllocation streamAllocation = realChain.streamAllocation();

    // Every method except the one named by the decoded constant gets extensive health checks
    // before a pooled connection is reused.
    boolean doExtensiveHealthChecks = !request.method().equals(XorCodec.xorToString(new byte[]{}, ""));

    // newStream runs before connection() in argument order, so the connection passed on is the one
    // the stream was just opened on.
    return realChain.proceed(request, streamAllocation, streamAllocation.newStream(client, chain, doExtensiveHealthChecks), streamAllocation.connection());
  }
}
