package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

/** Stand-in for Google Mobile Ads' ad request; it may carry the query info of a server-side bid. */
public class AdRequest {
    private final AdInfo adInfo;

    private AdRequest(Builder builder) {
        this.adInfo = builder.adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public static class Builder {
        private AdInfo adInfo;

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
