package com.iab.omid.library.pubnativenet.adsession;

import android.view.View;

/** Stand-in for the viewability SDK's (OMID's) ad session: it tracks one ad view. */
public class a_2 {
    private final View adView;

    public a_2(View adView) {
        this.adView = adView;
    }

    /** The tracked ad view. */
    public View c() {
        return adView;
    }
}
