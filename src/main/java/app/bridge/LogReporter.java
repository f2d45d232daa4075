/*
 * Implements ReportSink by turning each call into a single Log.e line under the shared TAG, so no
 * data is stored or forwarded anywhere else. Each message text comes from XorCodec.xorToString.
 * Some methods append their argument to that text, while others log only the decoded text and drop
 * the argument. The boolean methods ignore their input when choosing the result, so callers that
 * branch on it always take the accepted path.
 */
package app.bridge;

import android.util.Log;

import app.codec.XorCodec;

import com.appsflyer.ConversionRecord;
import com.appsflyer.EventRecord;
import com.appsflyer.ReportRecord;

import java.util.List;

/**
 * Report sink that only writes each call to the error log; the boolean calls always report success.
 */
public class LogReporter implements ReportSink {
    /**
     * The tag is decoded once when the class loads and is shared by every instance, because the
     * field is static; it is not final, so code in this package could reassign it.
     */
    private static String TAG = XorCodec.xorToString(new byte[]{}, "");

    @Override
    public void init() {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
    }

    @Override
    public void setAppVersion(String str) {
        // String concatenation prints a null argument as "null" instead of throwing, and the same
        // holds for every method that appends its argument.
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
    }

    @Override
    public void setChannel(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
    }

    @Override
    public void setBrand(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
    }

    @Override
    public void setReferrer(String str) {
        // Only the decoded text is logged here; the referrer value itself never reaches the log.
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
    }

    @Override
    public boolean setDeviceId(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        // The argument is never examined, so a null, empty or repeated id still returns true.
        return true;
    }

    @Override
    public boolean setCustomerId(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean setAppKey(String str) {
        // Unlike the other boolean setters, this one appends its argument, so the key appears in
        // the log line.
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
        return true;
    }

    @Override
    public void setDeviceModel(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
    }

    @Override
    public void setOsVersion(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
    }

    @Override
    public void setSdkVersion(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
    }

    @Override
    public boolean setLocale(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean setPackageName(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean setInstallId(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean setRegion(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return true;
    }

    @Override
    public void onInterstitialAdClicked(String str) {
        // Ad callbacks log the passed string after the decoded prefix and return nothing, so there
        // is no result for the caller to check.
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
    }

    @Override
    public void onRewardedVideoAdClosed(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
    }

    @Override
    public void setTimezone(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
    }

    @Override
    public boolean setNetworkType(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean setOptOut(boolean b) {
        // A boolean concatenates as "true" or "false", so the log shows which opt-out value was
        // passed.
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + b);
        return true;
    }

    @Override
    public boolean setRecords(List<ReportRecord> list) {
        // The list is never read or iterated, so a null or empty list also yields true.
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean setConversionData(List<ConversionRecord> list) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean setSessionRecords(List<ReportRecord> list) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return true;
    }

    @Override
    public void setUserId(String str) {
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, "") + str);
    }

    @Override
    public boolean trackEvents(List<EventRecord> list) {
        // Events are not counted or sent; the result is true whatever the list holds.
        Log.e(TAG, XorCodec.xorToString(new byte[]{}, ""));
        return true;
    }
}
