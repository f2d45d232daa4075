/*
 * A plain holder for one icon's settings, read by the controller, the icon view and the H5 page;
 * only url has a non-null default.
 */
package com.appsflyer.ad.newbyear.icon;

public class IconData {

    public long intervalSeconds;
    /** 名称 */
    public String name;
    /** 显示标签 */
    public String label;
    /** 图标图片 */
    public String imageUrl;
    /** 类型 */
    public String type;
    public String url = "";
    public String storeUrl;
    /** 页面类型 */
    public String pageType;
    /** 最多展示次数 */
    public int maxImpressions;

    /** 领取倒计时（单位：秒） */
    public long countdownSeconds;
}
