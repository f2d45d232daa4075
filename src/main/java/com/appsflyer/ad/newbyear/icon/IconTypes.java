/*
 * Public string constants for event kinds (impression, click, reward, reward click) and icon types
 * (none, store, URL, box and one more), each produced by XorCodec when the class loads.
 */
package com.appsflyer.ad.newbyear.icon;

import app.codec.XorCodec;

public class IconTypes {
    /** 广告曝光 */
    public static final String IMPRESSION = XorCodec.xorToString(new byte[]{}, "");

    /** 点击按钮 */
    public static final String CLICK = XorCodec.xorToString(new byte[]{}, "");

    /** 奖励 */
    public static final String REWARDED = XorCodec.xorToString(new byte[]{}, "");

    /** 奖励点击 */
    public static final String REWARDED_CLICK = XorCodec.xorToString(new byte[]{}, "");

    public static final String NONE = XorCodec.xorToString(new byte[]{}, "");

    /** 应用商店 */
    public static final String STORE = XorCodec.xorToString(new byte[]{}, "");

    /** 浏览器url */
    public static final String URL = XorCodec.xorToString(new byte[]{}, "");

    /** 开箱子 */
    public static final String BOX = XorCodec.xorToString(new byte[]{}, "");

    public static final String APP_LUCK = XorCodec.xorToString(new byte[]{}, "");

}
