/*
 * Keeps a single lazily created AdmobAppOpenAd and rebuilds it from a configuration map whenever
 * configure receives a usable ad unit id. The previous instance is recycled first, so only one
 * stays registered with the lifecycle callbacks.
 */
package com.appsflyer.ad.ctrl.admob;

import android.app.Application;
import android.text.TextUtils;

import java.util.Map;

import app.codec.XorCodec;

public class AdmobAppOpenAdManager {

    private static AdmobAppOpenAdManager instance;
    private AdmobAppOpenAd appOpenAd = null;

    private final String adUnitKey = XorCodec.xorToString(new byte[]{}, "");

    private AdmobAppOpenAdManager() {
    }


    /**
     * Lazy and unsynchronized, so the first access should come from a single thread.
     */
    public static AdmobAppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AdmobAppOpenAdManager();
        }
        return instance;
    }

    public void configure(Application application, Map<String, String> map) {
        if (map == null) {
            return;
        }
        String adUnitId = map.get(XorCodec.xorToString(new byte[]{}, ""));
        if (TextUtils.isEmpty(adUnitId) || TextUtils.equals(adUnitId, XorCodec.xorToString(new byte[]{}, ""))) {
            return;
        }
        if (appOpenAd != null) {
            // Without recycle the old object would stay registered and keep reacting to lifecycle
            // events alongside the new one.
            appOpenAd.recycle();
        }
        appOpenAd = new AdmobAppOpenAd(application, adUnitId);
    }

}
