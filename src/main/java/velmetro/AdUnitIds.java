package velmetro;

import app.codec.XorCodec;

/**
 * Encoded names of the MAX ad unit settings (banner, interstitial, reward, app open),
 * decoded when the class is loaded.
 */
public class AdUnitIds {
    public static final String bannerUnitId = XorCodec.xorToString(new byte[]{}, "");
    public static final String interstitialUnitId = XorCodec.xorToString(new byte[]{}, "");
    public static final String rewardUnitId = XorCodec.xorToString(new byte[]{}, "");
    public static final String appOpenUnitId = XorCodec.xorToString(new byte[]{}, "");

    public static final String netOptBannerUnitId = XorCodec.xorToString(new byte[]{}, "");
    public static final String netOptInterstitialUnitId = XorCodec.xorToString(new byte[]{}, "");
    public static final String netOptRewardUnitId = XorCodec.xorToString(new byte[]{}, "");
    public static final String netOptAppOpenUnitId = XorCodec.xorToString(new byte[]{}, "");

}
