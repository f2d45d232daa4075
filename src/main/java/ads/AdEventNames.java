/*
 * Defines the ad type names and ad event names as public string constants. Each constant is built
 * once, during class initialization, by passing a byte array and a key to XorCodec.xorToString.
 */
package ads;

import app.codec.XorCodec;

/**
 * Has only static final fields and no methods, so reading any constant first triggers
 * initialization of all ten fields in the order they are declared.
 */
public class AdEventNames {
    // Ad type names
    public static final String BANNER = XorCodec.xorToString(new byte[]{}, "");
    public static final String NATIVE = XorCodec.xorToString(new byte[]{}, "");
    public static final String INTERSTITIAL = XorCodec.xorToString(new byte[]{}, "");
    public static final String VIDEO = XorCodec.xorToString(new byte[]{}, "");

    // Ad event names
    public static final String REQUEST = XorCodec.xorToString(new byte[]{}, "");
    public static final String IMPRESSION = XorCodec.xorToString(new byte[]{}, "");
    public static final String CLICK = XorCodec.xorToString(new byte[]{}, "");
    public static final String REVENUE = XorCodec.xorToString(new byte[]{}, "");
    public static final String REWARDED = XorCodec.xorToString(new byte[]{}, "");
    public static final String CLOSE = XorCodec.xorToString(new byte[]{}, "");
}
