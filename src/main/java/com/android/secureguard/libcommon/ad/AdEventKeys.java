/*
 * Names for analytics events and their parameters. ADS_EVENT and NEW_ADS_EVENT are event names
 * chosen by AdAnalytics. The *_TYPE constants become map keys, and REQUEST_ADS, CLICK_ADS and
 * SHOW_ADS are the values paired with MAIN_INTERSTITIAL_TYPE.
 */
package com.android.secureguard.libcommon.ad;

public class AdEventKeys {
    public static final String ADS_EVENT = "fenvezoAdsEvent";
    public static final String NEW_ADS_EVENT = "NewFenvezoAdsEvent";
    public static final String ADS_TYPE = "fenvezoAdsType";

    public static final String REQUEST_ADS = "request_ads";//请求广告
    public static final String CLICK_ADS = "click_ads";//广告点击
    public static final String SHOW_ADS = "show_ads";//广告展示

    public static final String MAIN_INTERSTITIAL_TYPE = "FenvezoMainInterstialType";
    public static final String UNINSTALL_ADS_TYPE = "fenvezoAdsUinstallType";//广告位卸载事件
    public static final String RECOMMEND_APP_ADS_TYPE = "RecommendAppFenvezoAdsType";
    public static final String CLEAN_DONE_UP = "Fenvezo_Vrius_Clean_Done_Up";
    public static final String CLEAN_DONE_DOWN_PREFIX = "Fenvezo_Vrius_Clean_Done_Down_";


}
