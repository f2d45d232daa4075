/*
 * Picks, for each TLS attempt, the next ConnectionSpec in list order that the socket supports and
 * decides whether a failed handshake may be retried with a later spec. configureSecureSocket must
 * run before connectionFailed, since it sets the fallback flag that decides a retry. For specs A,
 * B and C where only B and C fit the socket, the first call applies B and sets the index to 2;
 * after a handshake failure the next call applies C with fallback on.
 */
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
import okhttp3.ConnectionSpec;
import okhttp3.internal.Internal;

public final class ConnectionSpecSelector {
  private final List<ConnectionSpec> connectionSpecs;
  // index of the next spec to try
  private int nextModeIndex = 0;
  // set once a connection failure has been reported
  private boolean isFallback;
  // whether a later spec could still match the socket
  private boolean isFallbackPossible;

  public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
    this.connectionSpecs = connectionSpecs;
  }

  public ConnectionSpec configureSecureSocket(SSLSocket sslSocket) throws IOException {
    ConnectionSpec tlsConfiguration = null;

    // Scanning starts at nextModeIndex, so a spec already tried is never chosen again for this
    // selector.
    for (int i = nextModeIndex, size = connectionSpecs.size(); i < size; i++) {
      ConnectionSpec connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.isCompatible(sslSocket)) {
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

    // Checked after nextModeIndex moves past the chosen spec, so it asks only whether a later spec
    // could be tried.
    isFallbackPossible = isFallbackPossible(sslSocket);

    // isFallback is false on the first attempt and true after any reported failure, so the spec is
    // applied in fallback mode only on retries.
    Internal.applyConnectionSpec(tlsConfiguration, sslSocket, isFallback);

    return tlsConfiguration;
  }

  private boolean isFallbackPossible(SSLSocket socket) {
    for (int i = nextModeIndex; i < connectionSpecs.size(); i++) {
      ConnectionSpec connectionSpec = connectionSpecs.get(i);
      if (connectionSpec.isCompatible(socket)) return true;
    }
    return false;
  }

  /**
   * Returns true only when a later compatible spec exists and the error is an SSL handshake or
   * protocol failure not caused by a certificate problem or peer verification; protocol errors and
   * interrupts never retry.
   */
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
