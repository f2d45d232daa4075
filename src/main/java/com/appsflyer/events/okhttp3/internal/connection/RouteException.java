package com.appsflyer.events.okhttp3.internal.connection;

import app.codec.XorCodec;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class RouteException extends RuntimeException {

  private static final Method b;

  static {
    Method m;
    try {
      m = Throwable.class.getDeclaredMethod(XorCodec.xorToString(new byte[]{}, ""), Throwable.class);
    } catch (Exception e) {
      m = null;
    }
    b = m;
  }

  private IOException a;

  public RouteException(IOException cause) {
    super(cause);
    a = cause;
  }

  /** Returns the most recently recorded exception. */
  public IOException a() {
    return a;
  }

  public void a(IOException ioe) {
    a(ioe, a);
    a = ioe;
  }

  // Passes the previous exception to the reflectively looked-up Throwable method on the new one, if it was found.
  private void a(IOException e, IOException toSuppress) {
    if (b != null) {
      try {
        b.invoke(e, toSuppress);
      } catch (InvocationTargetException | IllegalAccessException ignored) {
      }
    }
  }
}
