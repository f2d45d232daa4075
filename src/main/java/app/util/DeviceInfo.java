/*
 * Static helpers that collect device and app facts: manufacturer and model, network state, a
 * secure setting with fallbacks, the signing certificate hash, root checks, screen size and hex
 * digests. Methods without a Context parameter take the application context from
 * HostState.getApplication(). Every key, service name, algorithm and path comes from
 * XorCodec.xorToString at call time rather than from constants. Hashing flows from hashStringToHex
 * through digestToHex, digest2 and toHex. AdEventLogger's stored values act as the only persistent
 * cache, used by getCachedHashSuffix and getCachedDeviceSetting.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.appsflyer.HostState;
import com.ut.device.UTDevice;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import app.codec.XorCodec;

public class DeviceInfo {

    public static String getManufacturer() {
        return AdEventLogger.sanitize(Build.MANUFACTURER);
    }

    /**
     * Check network connectivity availability.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Any exception thrown below is caught and falls through to the final false, so a failure
        // reads as offline.
        try {
            // If the service lookup returns null the method returns false; a wrong type throws
            // ClassCastException, which the catch also turns into false.
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(XorCodec.xorToString(new byte[]{}, ""));
            if (cm == null) return false;

            NetworkInfo activeInfo = cm.getActiveNetworkInfo();
            if (activeInfo == null) return false;
            if (!activeInfo.isAvailable()) return false;

            // On API 21 and later only a non-VPN network in CONNECTED state counts, so an active
            // VPN with no connected underlying network gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();
                for (Network net : networks) {
                    NetworkInfo info = cm.getNetworkInfo(net);
                    if (info != null && info.getType() != ConnectivityManager.TYPE_VPN && // not VPN
                            info.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                // Before API 21 any connected entry counts, including a VPN, and a null array
                // gives false.
                NetworkInfo[] allInfos = cm.getAllNetworkInfo();
                if (allInfos == null) return false;
                for (NetworkInfo info : allInfos) {
                    if (info.isConnected()) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getDeviceToken(Context context) {
        return AdEventLogger.loadDeviceToken(context);
    }

    /**
     * Read a secure setting, or a fallback value when it is empty or unreadable.
     */
    public static String getSecureSetting(Context context) {
        // TextUtils.isEmpty treats null as empty, so both a missing and a blank value fall back,
        // and any exception returns a fallback as well.
        try {
            String id = Settings.Secure.getString(context.getContentResolver(),
                    XorCodec.xorToString(new byte[]{}, ""));
            if (TextUtils.isEmpty(id)) {
                id = XorCodec.xorToString(new byte[]{}, "");
            }
            return id;
        } catch (Exception e) {
            return XorCodec.xorToString(new byte[]{}, "");
        }
    }

    /**
     * Get the active network type.
     */
    public static int getActiveNetworkType(Context context) {
        // Unlike isNetworkAvailable there is no try block, so exceptions reach the caller;
        // 0xFFFFFFFF is -1 as an int and marks no manager or no active network.
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(XorCodec.xorToString(new byte[]{}, ""));
        if (cm == null) return 0xFFFFFFFF;

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) return 0xFFFFFFFF;
        return info.getType();
    }

    /**
     * Read cached device setting.
     */
    public static String getCachedDeviceSetting() {
        // Returns "" when nothing is stored under the key.
        Context ctx = HostState.getApplication();
        return AdEventLogger.getStoredValue(ctx,
                XorCodec.xorToString(new byte[]{}, ""),
                "");
    }

    /**
     * Get tracking/device identifier info.
     */
    public static java.util.Map<String, String> getTrackingParams() {
        // Builds a two-entry map of the Adjust id and getAppSecureSetting(); any exception returns
        // null, so callers must check for null.
        try {
            String adid = Adjust.getAdid();
            String secureId = getAppSecureSetting();

            java.util.Map<String, String> params = new java.util.HashMap<>();
            params.put(XorCodec.xorToString(new byte[]{}, ""), adid);
            params.put(XorCodec.xorToString(new byte[]{}, ""), secureId);
            return params;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get signature hash from the package.
     */
    public static String getSignatureHash() {
        // Returns "" for an invalid or null context. A missing package, a missing certificate
        // factory or an unparsable certificate leaves a null that throws in a later step, and the
        // outer catch then returns "". Only the first signature is hashed. An unavailable digest
        // algorithm returns null, not "".
        if (AppUtils.isInvalidContext(HostState.getApplication())) return "";
        try {
            Context ctx = HostState.getApplication();
            if (ctx == null) return "";

            PackageManager pm = ctx.getPackageManager();
            String pkgName = ctx.getPackageName();

            PackageInfo pkgInfo = null;
            try {
                pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            byte[] sigBytes = pkgInfo.signatures[0].toByteArray();

            java.io.InputStream certStream = new ByteArrayInputStream(sigBytes);
            CertificateFactory certFactory = null;
            try {
                certFactory = CertificateFactory.getInstance(
                        XorCodec.xorToString(new byte[]{}, ""));
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            X509Certificate x509Cert = null;
            try {
                x509Cert = (X509Certificate) certFactory.generateCertificate(certStream);
            } catch (CertificateException e) {
                e.printStackTrace();
            }

            String signHash = null;
            try {
                MessageDigest digest =
                        MessageDigest.getInstance(XorCodec.xorToString(new byte[]{}, ""));
                byte[] hash = digest.digest(x509Cert.getEncoded());
                signHash = android.util.Base64.encodeToString(hash, android.util.Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }

            return signHash;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Get the cached last hex digit of the hashed secure setting,
     * computing and storing it when nothing is cached yet.
     */
    public static String getCachedHashSuffix() {
        // The cache is write-once: the suffix is stored only when it is non-empty, so a blank
        // result is recomputed on every call. If the hex hash ends in "3f", the stored suffix is
        // "f", one of the sixteen characters 0 to f.
        Context ctx = HostState.getApplication();
        String storageKey = XorCodec.xorToString(new byte[]{}, "");
        String suffix = AdEventLogger.getStoredValue(ctx, storageKey, "");

        if (TextUtils.isEmpty(suffix)) {
            String setting = getAppSecureSetting();
            String hexHash = hashStringToHex(setting);

            if (TextUtils.isEmpty(hexHash)) return "";

            suffix = hexHash.substring(hexHash.length() - 1).toLowerCase();
            AdEventLogger.putStoredValue(ctx, storageKey, suffix);
        }
        return suffix;
    }

    /**
     * Returns null if exec fails; otherwise it collects stdout lines until EOF. It blocks until
     * the process closes stdout, does not read stderr, and destroys the process afterwards.
     */
    private static java.util.ArrayList<String> runCommand(String[] command) {
        java.util.ArrayList<String> output = new java.util.ArrayList<>();
        Process process;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                output.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        process.destroy();
        return output;
    }

    /**
     * Read a secure setting through the application context, with fallback.
     */
    public static String getAppSecureSetting() {
        // Same flow as getSecureSetting but uses the HostState context; a null context throws
        // inside the try and yields the exception fallback.
        try {
            Context ctx = HostState.getApplication();
            String id = Settings.Secure.getString(ctx.getContentResolver(),
                    XorCodec.xorToString(new byte[]{}, ""));
            if (TextUtils.isEmpty(id)) {
                id = XorCodec.xorToString(new byte[]{}, "");
            }
            return id;
        } catch (Exception e) {
            return XorCodec.xorToString(new byte[]{}, "");
        }
    }

    /**
     * Check if device is rooted.
     */
    public static boolean isRooted() {
        // Three checks run in order, and the first hit returns true: a marker inside Build.TAGS,
        // then any existing file from the path list, then any output from a command.
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains(XorCodec.xorToString(new byte[]{}, ""))) {
            return true;
        }
        String[] paths = {
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, ""),
        };
        // The loop sits inside one try, so an exception on one path skips the remaining paths and
        // moves on to the command check.
        try {
            for (String path : paths) {
                if (new java.io.File(path).exists()) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] cmd = {
                XorCodec.xorToString(new byte[]{}, ""),
                XorCodec.xorToString(new byte[]{}, "")
        };
        // A failed exec (null) or empty output counts as not rooted.
        java.util.ArrayList<String> lines = runCommand(cmd);
        if (lines != null && lines.size() > 0) {
            return true;
        }
        return false;
    }

    public static String getModel() {
        return AdEventLogger.sanitize(Build.MODEL);
    }

    /**
     * getBytes uses the platform default charset.
     */
    private static byte[] digestBytes(String input) {
        return digest2(input.getBytes());
    }

    /**
     * Lowercase digit table indexed by nibble value 0 to 15; isHexShort also uses it as its
     * allowed character set.
     */
    static protected final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Writes two characters per byte, high nibble first. Byte 0xA7 (-89) widens to 0xFFFFFFA7; >>>
     * 4 then & 0xf gives 0xA and the low nibble gives 7, so "a7".
     */
    private static String toHex(byte[] bytes) {
        char str[] = new char[2 * bytes.length];
        int k = 0;
        for (byte b : bytes) {
            str[k++] = hexDigits[b >>> 4 & 0xf];
            str[k++] = hexDigits[b & 0xf];
        }
        return new String(str);
    }

    /**
     * getRealMetrics reports the full display size including system bars. The result joins width,
     * a separator and height, for example 1080, separator, 2400. A null WindowManager throws to
     * the caller.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager systemService = (WindowManager)
                context.getSystemService(XorCodec.xorToString(new byte[]{}, ""));
        systemService.getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels + XorCodec.xorToString(new byte[]{}, "") + dm.heightPixels;
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(HostState.getApplication());
    }

    /**
     * The output length is twice the digest length, or twice the input length when digest2 falls
     * back.
     */
    public static String digestToHex(byte[] input) {
        return toHex(digest2(input));
    }

    /**
     * A null src throws NullPointerException; getBytes uses the default charset.
     */
    public static String hashStringToHex(String src) {
        return digestToHex(src.getBytes());
    }

    /**
     * If the algorithm is unavailable, the input bytes are returned unchanged, so "ab" would
     * become hex "6162" instead of a digest.
     */
    private static byte[] digest2(byte[] input) {
        try {
            MessageDigest md = MessageDigest.getInstance(XorCodec.xorToString(new byte[]{}, ""));
            md.update(input);
            byte[] digest = md.digest();
            return digest;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * Null or empty gives true, and more than two characters gives false. Otherwise each character
     * must be in the lowercase table, so "7f" is true, "7F" is false and "abc" is false.
     */
    public static boolean isHexShort(String s) {
        if (TextUtils.isEmpty(s)) {
            return true;
        } else if (s.length() > 2) {
            return false;
        } else {
            String _table = String.valueOf(hexDigits);
            for (int i = 0; i < s.length(); ++i) {
                if (!_table.contains(String.valueOf(s.charAt(i)))) {
                    return false;
                }
            }
            return true;
        }
    }
}
