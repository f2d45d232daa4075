/*
 * A sink that takes the app's version, channel, device and locale facts, several ids, an opt-out
 * flag, and batches of report, conversion, session and event records. Some setters and all the
 * list methods return a boolean that the implementation defines. Two methods take ad events, for
 * an interstitial click and a rewarded close.
 */
package app.bridge;

import com.appsflyer.ConversionRecord;
import com.appsflyer.EventRecord;
import com.appsflyer.ReportRecord;

import java.util.List;

/** Where the app's device facts, consent and event records are reported. */
public interface ReportSink {
    void init();

    void setAppVersion(String str);

    void setChannel(String str);

    void setBrand(String str);

    void setReferrer(String str);

    boolean setDeviceId(String str);

    boolean setCustomerId(String str);

    boolean setAppKey(String str);

    void setDeviceModel(String str);

    void setOsVersion(String str);

    void setSdkVersion(String str);

    boolean setLocale(String str);

    boolean setPackageName(String str);

    boolean setInstallId(String str);

    boolean setRegion(String str);

    void onInterstitialAdClicked(String str);

    void onRewardedVideoAdClosed(String str);

    void setTimezone(String str);

    boolean setNetworkType(String str);

    boolean setOptOut(boolean b);

    boolean setRecords(List<ReportRecord> list);

    boolean setConversionData(List<ConversionRecord> list);

    boolean setSessionRecords(List<ReportRecord> list);

    void setUserId(String str);

    boolean trackEvents(List<EventRecord> list);
}
