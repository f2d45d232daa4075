/*
 * Reports revenue for one ad to analytics and attribution services. reportAdRevenue first turns
 * the ad's mediation network name into a reporting name through normalizeNetworkName. It then
 * passes that name and the ad's unit id, revenue and placement to AnalyticsFacade, and calls
 * sendEvent to send a combined event name to two attribution SDKs. For one ad type it also sends a
 * small JSON object to AdSdk.trackAdRevenue. All state is static, and the only field is the log
 * tag.
 */
package ads;

import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.appsflyer.AdSdk;

import velmetro.SdkHelper;
import app.codec.XorCodec;
import app.report.AnalyticsFacade;

import org.json.JSONObject;

public class AdRevenueReporter {
    /**
     * Log tag used only by the default branch of normalizeNetworkName when a network name has no
     * mapping.
     */
    private static String logTag = XorCodec.xorToString(new byte[]{}, "");

    // Maps a mediation network name to its reporting name; unknown names are logged and returned unchanged.
    public static String normalizeNetworkName(String networkName) {
        // Starts at 65535, the largest char value. No case of the second switch matches it, so a
        // name that matches no known entry falls through to the default branch.
        char c = 65535;
        // First stage of a two-stage lookup. The hash code picks a candidate case, and the equals
        // check confirms it, because different strings can share a hash. A string whose hash
        // matches but whose text differs leaves c at 65535. A null networkName throws
        // NullPointerException here.
        switch (networkName.hashCode()) {
            case -2118473762:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 7;
                    break;
                }
                break;
            case -2101398755:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 1;
                    break;
                }
                break;
            case -2101048242:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    // The char literal '\b' is the value 8, so this case selects index 8 in the
                    // second switch. The same holds for '\t' (9), '\n' (10), '\f' (12) and '\r'
                    // (13) elsewhere.
                    c = '\b';
                    break;
                }
                break;
            case -1911674237:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 16;
                    break;
                }
                break;
            case -1841273621:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 29;
                    break;
                }
                break;
            case -1815097323:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 17;
                    break;
                }
                break;
            case -1797095055:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 19;
                    break;
                }
                break;
            case -1721428911:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 22;
                    break;
                }
                break;
            case -1654014959:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 23;
                    break;
                }
                break;
            case -1483680708:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 27;
                    break;
                }
                break;
            case -1207509743:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 26;
                    break;
                }
                break;
            case -1164953351:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = '\f';
                    break;
                }
                break;
            case -885611305:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 5;
                    break;
                }
                break;
            case -795510179:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = '\r';
                    break;
                }
                break;
            case -792031545:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 4;
                    break;
                }
                break;
            case -513187163:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 2;
                    break;
                }
                break;
            case 2336756:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = '\n';
                    break;
                }
                break;
            case 2390490:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 11;
                    break;
                }
                break;
            case 2424269:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 14;
                    break;
                }
                break;
            case 2581482:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 18;
                    break;
                }
                break;
            case 63078704:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 24;
                    break;
                }
                break;
            case 82545010:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 25;
                    break;
                }
                break;
            case 149942051:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = '\t';
                    break;
                }
                break;
            case 561774310:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 3;
                    break;
                }
                break;
            case 822154038:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 6;
                    break;
                }
                break;
            case 1214795319:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 0;
                    break;
                }
                break;
            case 1536087374:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 15;
                    break;
                }
                break;
            case 1550256801:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 28;
                    break;
                }
                break;
            case 1553154373:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 20;
                    break;
                }
                break;
            case 2015979731:
                if ( networkName.equals(XorCodec.xorToString(new byte[]{}, "")) ) {
                    c = 21;
                    break;
                }
                break;
        }
        // Second stage: maps the index chosen above to the reporting name that is returned. The
        // first switch assigns each index from 0 to 29 exactly once, so each index here is reached
        // by one network name.
        switch (c) {
            case 0:
                return XorCodec.xorToString(new byte[]{}, "");
            case 1:
                return XorCodec.xorToString(new byte[]{}, "");
            case 2:
                return XorCodec.xorToString(new byte[]{}, "");
            case 3:
                return XorCodec.xorToString(new byte[]{}, "");
            case 4:
                return XorCodec.xorToString(new byte[]{}, "");
            case 5:
                return XorCodec.xorToString(new byte[]{}, "");
            case 6:
                return XorCodec.xorToString(new byte[]{}, "");
            case 7:
                return XorCodec.xorToString(new byte[]{}, "");
            case 8:
                return XorCodec.xorToString(new byte[]{}, "");
            case 9:
                return XorCodec.xorToString(new byte[]{}, "");
            case 10:
                return XorCodec.xorToString(new byte[]{}, "");
            case 11:
                return XorCodec.xorToString(new byte[]{}, "");
            case 12:
                return XorCodec.xorToString(new byte[]{}, "");
            case 13:
                return XorCodec.xorToString(new byte[]{}, "");
            case 14:
                return XorCodec.xorToString(new byte[]{}, "");
            case 15:
                return XorCodec.xorToString(new byte[]{}, "");
            case 16:
                return XorCodec.xorToString(new byte[]{}, "");
            case 17:
                return XorCodec.xorToString(new byte[]{}, "");
            case 18:
                return XorCodec.xorToString(new byte[]{}, "");
            case 19:
                return XorCodec.xorToString(new byte[]{}, "");
            case 20:
                return XorCodec.xorToString(new byte[]{}, "");
            case 21:
                return XorCodec.xorToString(new byte[]{}, "");
            case 22:
                return XorCodec.xorToString(new byte[]{}, "");
            case 23:
                return XorCodec.xorToString(new byte[]{}, "");
            case 24:
                return XorCodec.xorToString(new byte[]{}, "");
            case 25:
                return XorCodec.xorToString(new byte[]{}, "");
            case 26:
                return XorCodec.xorToString(new byte[]{}, "");
            case 27:
                return XorCodec.xorToString(new byte[]{}, "");
            case 28:
                return XorCodec.xorToString(new byte[]{}, "");
            case 29:
                return XorCodec.xorToString(new byte[]{},
                        "");
            // Unknown names are logged with a fixed prefix followed by the raw name, then returned
            // as they are, so reporting continues with the unmapped name.
            default:
                Log.e(logTag, XorCodec.xorToString(new byte[]{}, "") + networkName);
                return networkName;
        }
    }

    /**
     * Casts the argument to MaxAd and delegates to the typed overload. An object of another type
     * throws ClassCastException. A null argument passes the cast but fails when the typed overload
     * reads the network name.
     */
    public static void reportAdRevenue(String adTypeString, String networkName, Object maxAd) {
        reportAdRevenue(adTypeString, networkName, (MaxAd) maxAd);
    }

    /**
     * Both the ad and the networkName parameter are used: the ad supplies the name that is
     * normalized, while the parameter is passed through unchanged.
     */
    public static void reportAdRevenue(String adTypeString, String networkName, MaxAd maxAd) {
        // The network name is normalized from the ad object itself, not from the networkName
        // argument. Both values then travel side by side into the analytics call.
        String normalizedNetworkName = normalizeNetworkName(maxAd.getNetworkName());
        // The ad unit id appears twice in this call, and the revenue is sent as the double
        // reported by the ad. Argument order matters, because trackRevenueDetailed takes
        // positional strings of the same type.
        AnalyticsFacade.trackRevenueDetailed(XorCodec.xorToString(new byte[]{}, ""), networkName, maxAd.getAdUnitId(), XorCodec.xorToString(new byte[]{}, ""), adTypeString, maxAd.getRevenue(), XorCodec.xorToString(new byte[]{}, ""), maxAd.getAdUnitId(), normalizedNetworkName, maxAd.getNetworkPlacement());
        // The caller's networkName fills sendEvent's first parameter, adTypeName, and adTypeString
        // fills its second, eventName. The combined event name is therefore networkName, then a
        // separator, then adTypeString.
        sendEvent(networkName, adTypeString, normalizedNetworkName);

        // Any exception in this block is caught and dropped, so a failure here never reaches the
        // caller. JSONObject.put, for example, throws if the revenue is NaN or infinite.
        try {
            // TextUtils.equals returns false when adTypeString is null and the constant is not, so
            // a null ad type skips this step without an exception.
            if ( TextUtils.equals(adTypeString, XorCodec.xorToString(new byte[]{}, "")) ) {
                JSONObject obj = new JSONObject();
                // The JSON holds two keys: the networkName argument, not the normalized name, and
                // the ad's revenue as a number.
                obj.put(XorCodec.xorToString(new byte[]{}, ""), networkName);
                obj.put(XorCodec.xorToString(new byte[]{}, ""), maxAd.getRevenue());
                AdSdk.trackAdRevenue(obj.toString());
            }
        } catch ( Exception e ) {

        }
    }

    /**
     * Builds one event name and sends it to two attribution SDKs. Each call sits in its own try
     * block, so a failure in the first still lets the second run.
     */
    private static void sendEvent(String adTypeName, String eventName, String adNetworkName) {
        logEventPair(eventName, adTypeName);
        // The first argument, then a fixed separator, then the second argument. For example,
        // arguments "A" and "B" give "A", the separator and "B", in that order.
        String formatEventName = adTypeName + XorCodec.xorToString(new byte[]{}, "") + eventName;
        try {
            // Exceptions are printed and not rethrown, so the second SDK call below still runs.
            com.appsflyer.AttributionSdk.trackEvent(formatEventName);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        try {
            // The Application object from SdkHelper is passed along with the event name and the
            // normalized network name.
            com.appsflyer.EventSdk.trackEvent(SdkHelper.getApplication(), formatEventName, adNetworkName);
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    // No-op.
    private static void logEventPair(String eventName, String adTypeName) {
    }
}
