package com.tapjoy.internal;

import android.content.Context;

/** Stand-in for Tapjoy's redirect handler: told the URL and the response body of a redirect. */
public interface RedirectHandler {
    void handleRedirect(Context context, String url, String html);
}
