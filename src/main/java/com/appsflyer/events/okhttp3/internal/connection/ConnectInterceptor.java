package com.appsflyer.events.okhttp3.internal.connection;

import ia.b0_2;
import ia.c0_2;
import ia.u_2;
import ia.v_2;

import java.io.IOException;

import app.codec.XorCodec;
import com.appsflyer.events.okhttp3.internal.http.RealInterceptorChain;

public final class ConnectInterceptor implements u_2 {
  public final c0_2 client;

  public ConnectInterceptor(c0_2 client) {
    this.client = client;
  }

  @Override public v_2 a(u_2.a_2 chain) throws IOException {
    RealInterceptorChain realChain = (RealInterceptorChain) chain;
    b0_2 request = realChain.B();
    StreamAllocation streamAllocation = realChain.streamAllocation();

    boolean doExtensiveHealthChecks = !request.f().equals(XorCodec.xorToString(new byte[]{}, ""));

    return realChain.proceed(request, streamAllocation, streamAllocation.newStream(client, chain, doExtensiveHealthChecks), streamAllocation.connection());
  }
}
