/*
 * Static helpers report device, locale, display, network and app-signature facts as strings or 0/1
 * flags. Several read the activity held by ActivityHolder, so ActivityHolder.setActivity must run
 * first. Others take a Context or read Build, Locale and system properties directly.
 * getNetworkFlags combines isProxyEnabled and isVpnActive into one bracketed list.
 */
package app.support;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo {
    public static String getChannelId(Context context) {
        return "";
    }

    public static String getNetworkFlags() {
        // Both proxy and VPN give "[Proxy, VPN]" and only VPN gives "[VPN]"; neither gives "[]",
        // because the placeholder empty string prints as nothing.
        List<String> flags = new ArrayList<>();
        if (isProxyEnabled(ActivityHolder.getActivity()) == 1) {
            flags.add("Proxy");
        }
        if (isVpnActive() == 1) {
            flags.add("VPN");
        }
        if (flags.size() < 1) {
            flags.add("");
        }
        return flags.toString();
    }

    public static String getAppName(Context context) {
        return "DailyPro";
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getLocaleTag() {
        return getLocale() != null ? getLocale().toString() : "";
    }

    public static String getScreenSize(Context context) {
        // Returns "width,height" in pixels, e.g. "1080,2340". DisplayMetrics is the fallback. API
        // 14–16 replaces it with getRawWidth/getRawHeight and API 17+ with getRealSize, both
        // called by reflection; if reflection fails, the metrics values are kept.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                width = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                height = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point size = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, size);
                width = size.x;
                height = size.y;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return width + "," + height;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getTimeZoneName() {
        // Short standard-time name in the default locale, ignoring daylight saving.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getProcessUid() {
        // Matches the running process by this app's processName and returns its uid in decimal;
        // returns "" if no entry matches.
        ActivityManager manager = (ActivityManager) ActivityHolder.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ApplicationInfo info = ActivityHolder.getActivity().getApplicationInfo();
        for (ActivityManager.RunningAppProcessInfo procInfo : manager.getRunningAppProcesses()) {
            if (procInfo.processName != null && procInfo.processName.equals(info.processName)) {
                return String.valueOf(procInfo.uid);
            }
        }
        return "";
    }

    public static String getCurrencyCode() {
        try {
            // Currency.getInstance throws IllegalArgumentException for a locale without a
            // supported country, such as a language-only one, and that case returns "".
            return getLocale() != null ? Currency.getInstance(Locale.getDefault()).getCurrencyCode() : "";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String getCurrencySymbol() {
        try {
            return getLocale() != null ? Currency.getInstance(Locale.getDefault()).getSymbol() : "";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the activity's default display, so ActivityHolder must hold an activity.
        ActivityHolder.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static String getAndroidId() {
        // Caches the value in ActivityHolder.androidId as well as returning it.
        ActivityHolder.androidId = Settings.System.getString(ActivityHolder.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        return ActivityHolder.androidId;
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static int isRooted() {
        try {
            // Returns 1 when either su path exists; any exception while checking gives 0.
            return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists() ? 1 : 0;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 是否开启VPN代理
     */
    public static int isVpnActive() {
        try {
            // Only interfaces that are up and have at least one address count. The first one named
            // tun0 or ppp0 gives 1, and any Throwable gives 0.
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface ni : Collections.list(niList)) {
                    if (!ni.isUp() || ni.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if ("tun0".equals(ni.getName()) || "ppp0".equals(ni.getName())) {
                        return 1;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCountry() {
        return getLocale() != null ? getLocale().getCountry() : "";
    }

    public static String getLocaleString() {
        return getLocale() != null ? getLocale().toString() : "";
    }

    public static String getLanguage() {
        return getLocale() != null ? getLocale().getLanguage() : "";
    }

    public static String getNetworkType(Context context) {
        // Only a connected mobile or Wi-Fi network is named; no active network, a disconnected
        // one, or another type all give "NONE".
        ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "NONE";
        }
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            default:
                return "NONE";
        }
    }

    private static int isProxyEnabled(Context context) {
        int proxyPort;
        String proxyAddress;
        // Returns 1 only with a non-empty host and a port other than -1. API 14+ reads the
        // http.proxyHost and http.proxyPort system properties, a missing port counting as -1;
        // older releases ask android.net.Proxy. Example: host set with port "8080" gives 1, while
        // host set with no port gives 0.
        boolean ICE_CREAM_SANDWICH_OR_LATER =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        if (ICE_CREAM_SANDWICH_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portstr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portstr != null ? portstr : "-1"));
        } else {
            proxyAddress = android.net.Proxy.getHost(context);
            proxyPort = android.net.Proxy.getPort(context);
        }
        return TextUtils.isEmpty(proxyAddress) || proxyPort == -1 ? 0 : 1;
    }


    //获取应用签名证书的 sha1（大写十六进制，去掉最后一位）
    public static String getSignatureSha1(Context context) {
        // Stays "" if the package lookup fails, there are no signatures, or SHA1 is unavailable.
        String sign_sha1 = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                // Only the first signature is hashed. Each byte gives two uppercase hex digits
                // (0x0A gives "0A", hence the zero pad), so the 20-byte digest becomes 40
                // characters, 39 after the cut.
                byte[] cert = packageInfo.signatures[0].toByteArray();
                byte[] digest = MessageDigest.getInstance("SHA1").digest(cert);
                final StringBuffer hexString = new StringBuffer();
                for (int i = 0; i < digest.length; i++) {
                    String appendString = Integer.toHexString(0xFF & digest[i]).toUpperCase(Locale.US);
                    if (appendString.length() == 1) hexString.append("0");
                    hexString.append(appendString);
                }
                sign_sha1 = hexString.toString();
                sign_sha1 = sign_sha1.substring(0, sign_sha1.length() - 1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sign_sha1;
    }

    public static int dpToPx(float dp) {
        // Rounds with a 0.49 offset: 10 dp at density 1.5 gives 15.49, so 15; 3 dp gives 4.99, so
        // 4.
        float density = getDisplayMetrics().density;
        return (int) (dp * density + 0.49F);
    }


}
