package com.tapjoy;

import java.io.Serializable;

/** Stand-in for Tapjoy's ad-unit data: what the ad unit Activity shows; it travels in an Intent. */
public class TJAdUnitData implements Serializable {
    private String redirectURL;
    private String baseURL;
    private String httpResponse;
    private boolean hasProgressSpinner;
    private String contentViewId;

    public void setRedirectURL(String redirectURL) {
        this.redirectURL = redirectURL;
    }

    public void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    public void setHttpResponse(String httpResponse) {
        this.httpResponse = httpResponse;
    }

    public void setHasProgressSpinner(boolean hasProgressSpinner) {
        this.hasProgressSpinner = hasProgressSpinner;
    }

    public void setContentViewId(String contentViewId) {
        this.contentViewId = contentViewId;
    }

    public String getRedirectURL() {
        return redirectURL;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getHttpResponse() {
        return httpResponse;
    }

    public boolean hasProgressSpinner() {
        return hasProgressSpinner;
    }

    public String getContentViewId() {
        return contentViewId;
    }
}
