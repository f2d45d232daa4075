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

public final class ConnectionSpecSelector {
  private final List<ia.c_2> connectionSpecs;
  // index of the next spec to try
  private int nextModeIndex = 0;
  // set once a connection failure has been reported
  private boolean isFallback;
  // whether a later spec could still match the socket
  private boolean isFallbackPossible;

  public ConnectionSpecSelector(List<ia.c_2> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  public ia.c_2 configureSecureSocket(SSLSocket sslSocket) throws IOException {
    ia.c_2 tlsConfiguration = null;

    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      ia.c_2 connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.a(sslSocket)) {
        tlsConfiguration = connectionSpec;
        nextModeIndex = i+1;
        break;
      }
    }

    if (tlsConfiguration == null) {
      throw new UnknownServiceException(
              XorCodec.xorToString(new byte[]{}, "")+ isFallback + XorCodec.xorToString(new byte[]{}, "")
                      + connectionSpecs + XorCodec.xorToString(new byte[]{}, "") + Arrays.toString(sslSocket.getEnabledProtocols()));
    }

    isFallbackPossible = isFallbackPossible(sslSocket);

    rc.a_2.a.a(tlsConfiguration, sslSocket, isFallback);

    return tlsConfiguration;
  }

  private boolean isFallbackPossible(SSLSocket socket) {
    for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
      ia.c_2 connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.a(socket)) return true;
    }
    return false;
  }

  public boolean connectionFailed(IOException ioe) {
    isFallback = true;

    if (!isFallbackPossible) {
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
