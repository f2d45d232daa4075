/*
 * Collects the connect failures of successive route attempts, keeping the latest as the one
 * returned and chaining earlier ones onto it through a Throwable method found by reflection. The
 * lookup runs once in a static initializer; if the method is not found, earlier exceptions are
 * simply dropped.
 */
package com.appsflyer.events.okhttp3.internal.connection;

import app.codec.XorCodec;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class RouteException extends RuntimeException {

  /**
   * Null when the reflective lookup failed, which makes addSuppressedIfPossible a no-op.
   */
  private static final Method addSuppressedExceptionMethod;

  static {
    Method m;
    try {
      m = Throwable.class.getDeclaredMethod(XorCodec.xorToString(new byte[]{}, ""), Throwable.class);
    } catch (Exception e) {
      m = null;
    }
    addSuppressedExceptionMethod = m;
  }

  private IOException lastException;

  public RouteException(IOException cause) {
    super(cause);
    lastException = cause;
  }

  /** Returns the most recently recorded exception. */
  public IOException getLastConnectException() {
    return lastException;
  }

  /**
   * The previous exception is attached to the new one before it replaces lastException, so the
   * newest exception carries the older ones.
   */
  public void addConnectException(IOException ioe) {
    addSuppressedIfPossible(ioe, lastException);
    lastException = ioe;
  }

  // Passes the previous exception to the reflectively looked-up Throwable method on the new one, if it was found.
  private void addSuppressedIfPossible(IOException e, IOException toSuppress) {
    if (addSuppressedExceptionMethod != null) {
      try {
        addSuppressedExceptionMethod.invoke(e, toSuppress);
      } catch (InvocationTargetException | IllegalAccessException ignored) {
      }
    }
  }
}
