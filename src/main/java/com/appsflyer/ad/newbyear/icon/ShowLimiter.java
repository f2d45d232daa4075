/*
 * Limits how often one ad id may be shown, using two checks: a minimum gap since the last show and
 * a maximum impression count. The count is persisted through AppHelper under a key built from the
 * id, while the last-show time lives only in memory and starts at 0, so a fresh instance never
 * blocks on the interval. For example, with an interval of 30 seconds, a check 20 seconds after
 * recordShown sees 20000 <= 30000 and is blocked; with a max of 3 and a count of 3, it is blocked
 * too. A value of zero or less turns its check off.
 */
package com.appsflyer.ad.newbyear.icon;

import android.content.Context;

import app.codec.XorCodec;
import app.util.AppHelper;

public class ShowLimiter {

    private final String prefKeyPrefix = XorCodec.xorToString(new byte[]{}, "");

    private static String storageKeyPrefix = XorCodec.xorToString(new byte[]{}, "");
    private Context context;
    private int maxImpressions = -1;
    private long intervalSeconds = -1;
    private int impressionCount = 0;
    private long lastShownTime = 0;
    private String adId = "";

    public ShowLimiter(Context context, String adId) {
        this.context = context;
        this.adId = adId;

        // Restores the count saved by earlier sessions, defaulting to 0 when nothing is stored.
        this.impressionCount = AppHelper.getInt(context, storageKey(), 0);
    }

    private String storageKey() {
        return storageKeyPrefix + adId;
    }

    private void save() {
        AppHelper.putInt(context, storageKey(), impressionCount);
    }

    private boolean isLimitReached() {
        long currentTime = System.currentTimeMillis();
        boolean withinInterval = (intervalSeconds > 0 && (currentTime - lastShownTime) <= (intervalSeconds * 1000));
        boolean maxReached = (maxImpressions > 0 && impressionCount >= maxImpressions);
        boolean limitReached = withinInterval || maxReached;

        String logMessage = XorCodec.xorToString(new byte[]{}, "") + adId + XorCodec.xorToString(new byte[]{}, "") + limitReached + XorCodec.xorToString(new byte[]{}, "") + (currentTime -lastShownTime) + XorCodec.xorToString(new byte[]{}, "") + intervalSeconds + XorCodec.xorToString(new byte[]{}, "") + impressionCount + XorCodec.xorToString(new byte[]{}, "") + maxImpressions;



        return limitReached;
    }

    public void setMaxImpressions(int maxImpressions) {
        this.maxImpressions = maxImpressions;
    }

    public void setIntervalSeconds(int seconds) {
        this.intervalSeconds = seconds;
    }

    /**
     * Called by IconAdManager on config reloads once the SDK is initialized; it clears the count
     * but not the interval timer.
     */
    public void reset() {
        this.impressionCount = 0;
        save();
    }

    /**
     * Also persists the new count at once so it survives process restarts.
     */
    public void recordShown() {
        this.impressionCount++;
        this.lastShownTime = System.currentTimeMillis();
        save();
    }

    public boolean canShow() {
        return !isLimitReached();
    }
}
