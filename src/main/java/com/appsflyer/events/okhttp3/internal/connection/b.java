package com.appsflyer.events.okhttp3.internal.connection;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import app.codec.XorCodec;

public final class b {
  private final List<ia.c_2> a;
  // index of the next spec to try
  private int b = 0;
  // set once a connection failure has been reported
  private boolean d;
  // whether a later spec could still match the socket
  private boolean c;

  public b(List<ia.c_2> connectionSpecs) {
    this.a = connectionSpecs;
  }

  public ia.c_2 a(SSLSocket sslSocket) throws IOException {
    ia.c_2 tlsConfiguration = null;

    for (int i = b, size = a.size(); i < size; i++) {
      ia.c_2 connectionSpec = a.get(i);
      if (connectionSpec.a(sslSocket)) {
        tlsConfiguration = connectionSpec;
        b = i+1;
        break;
      }
    }

    if (tlsConfiguration == null) {
      throw new UnknownServiceException(
              XorCodec.xorToString(new byte[]{}, "")+ d + XorCodec.xorToString(new byte[]{}, "")
                      + a + XorCodec.xorToString(new byte[]{}, "") + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    c = b(sslSocket);

    rc.a_2.a.a(tlsConfiguration, sslSocket, d);

    return tlsConfiguration;
  }

  private boolean b(SSLSocket socket) {
    for (int i = b; i < a.size(); i++) {
      ia.c_2 connectionSpec = a.get(i);
      if (connectionSpec.a(socket)) return true;
    }
    return false;
  }

  public boolean a(IOException ioe) {
    d = true;

    if (!c) {
      return false;
    }

    if (ioe instanceof ProtocolException) {
      return false;
    }
    if (ioe instanceof InterruptedIOException) {
      return false;
    }

    if (ioe instanceof SSLHandshakeException) {
      if (ioe.getCause() instanceof CertificateException) {
        return false;
      }
    }
    if (ioe instanceof SSLPeerUnverifiedException) {
      return false;
    }
    return (ioe instanceof SSLHandshakeException || ioe instanceof SSLProtocolException);
  }
}
