package com.iab.omid.library.pubnativenet.adsession;

import android.view.View;

/** Stand-in for the viewability SDK's (OMID's) ad session: it tracks one ad view. */
public class AdSession {
    private final View adView;

    public AdSession(View adView) {
        this.adView = adView;
    }

    /** The tracked ad view. */
    public View getAdView() {
        return adView;
    }
}
