/*
 * Filters lists of native ad responses so each title, or each app package, appears once, keeping
 * the first occurrence in input order. Every dropped duplicate is reported through that ad's own
 * channel with event code 200017. Both filters build a new list and check each candidate against
 * the ads kept so far, so the cost grows with the square of the list length. Helpers also pull a
 * package name out of a deep link or out of the media extra info of the two native ad types, and
 * check a Baidu response for full app details.
 */
package com.fenvezo.polyunion;

import android.content.Context;
import android.text.TextUtils;

import com.fenvezo.polyunion.util.Log;
import com.fenvezo.polyunion.view.NativeAdsResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AdDeduplicator {

    /**
     * True only when version, publisher, privacy link and permission link are all non-empty; a
     * null baiduAd throws.
     */
    public static boolean isCompleteAppInfo(NativeResponse baiduAd) {
        if (TextUtils.isEmpty(baiduAd.getAppVersion()) || TextUtils.isEmpty(baiduAd.getPublisher()) ||
                TextUtils.isEmpty(baiduAd.getAppPrivacyLink()) || TextUtils.isEmpty(baiduAd.getAppPermissionLink())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Null entries are dropped, and ads whose title StringUtils treats as empty are kept without
     * any comparison. Example: titles A, B, A, empty, empty give A, B, empty, empty.
     */
    public static ArrayList<NativeAdsResponse> removeDuplicateTitles(ArrayList<NativeAdsResponse> originListToAd, Context context){
        ArrayList<NativeAdsResponse> safeListAd=new ArrayList<>();
        for(int i=0;i<originListToAd.size();i++){
            NativeAdsResponse baseAd=originListToAd.get(i);
            if(baseAd!=null){
                String title=baseAd.getTitle();
                AdParams.AdChannel AdChannel=baseAd.getCurrentChannel();
                if(!StringUtils.isEmpty(title)){
                    Log.e("allAdRemoveTitleDuplication: "+originListToAd.get(i).getTitle());
                    // A linear scan over the kept list; the first match marks the ad as a
                    // duplicate and ends the scan.
                    boolean isNoRepeat=true;
                    for(int j=0;j<safeListAd.size();j++){
                        if(title.equals(safeListAd.get(j).getTitle())){
                            isNoRepeat=false;
                            Log.i("ALL AD AD_FILTER: "+"TITLE:"+title);
                            // The report carries only the title. A JSON failure is printed and the
                            // report is still sent.
                            JSONObject json=new JSONObject();
                            try{
                                json.put("title",title);
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                            // Without a channel, the duplicate is dropped with no report.
                            if(AdChannel!=null){
                                AdChannel.reportEvent(context, json, "200017");
                            }
                            break;
                        }
                    }
                    if(isNoRepeat){
                        safeListAd.add(originListToAd.get(i));
                    }
                }else {
                    safeListAd.add(baseAd);
                }
            }
        }
        return safeListAd;
    }

    /**
     * Splits the link on '&' and returns the text after the first '=' in the first part that
     * contains pkgName anywhere. Example: "a=1&pkgName=com.x.y" gives "com.x.y". Returns empty
     * when nothing matches or when anything throws.
     */
    public static String getPkgName(String deepLink){
        if (StringUtils.isEmpty(deepLink)) return "";
        try {
            String[] param = deepLink.split("&");
            for (String p : param) {
                if (!StringUtils.isEmpty(p) && p.contains("pkgName")) {
                    String[] ps = p.split("=");
                    if (ps.length > 1) {
                        return ps[1];
                    }
                }
            }
        }catch (Exception e){}
        return "";
    }

    /**
     * A null map, or a map that is not a HashMap, lands in the catch and yields an empty string.
     */
    public static String getAdPackageName(TTNativeExpressAd ad) {
        try {
            HashMap map = (HashMap) ad.getMediaExtraInfo();
            Object obj = map.get("ad_package_name");
            if (obj != null) {
                return obj.toString();
            }
        }catch (Exception e){}
        return "";
    }

    /**
     * The same lookup as the express-ad overload, for TTNativeAd.
     */
    public static String getAdPackageName(TTNativeAd ad) {
        try {
            HashMap map = (HashMap) ad.getMediaExtraInfo();
            Object obj = map.get("ad_package_name");
            if (obj != null) {
                return obj.toString();
            }
        }catch (Exception e){

        }
        return "";
    }

    /**
     * Matches on package name when the ad has one, otherwise on title. A package-less ad is
     * compared with the titles of all kept ads, including kept ads that have a package. Example:
     * (P, X), (P, Y), (none, X) keeps only the first ad.
     */
    public static ArrayList<NativeAdsResponse> removeDuplicateAds(ArrayList<NativeAdsResponse> originListToAd, Context context){
        ArrayList<NativeAdsResponse> safeListAd=new ArrayList<>();
        for(int i=0;i<originListToAd.size();i++){
            NativeAdsResponse baseAd=originListToAd.get(i);
            if(baseAd!=null){
                AdParams.AdChannel adChannel=baseAd.getCurrentChannel();
                String packageName = baseAd.getPackageName();
                Log.e("allAdRemoveDuplication: "+originListToAd.get(i).getTitle());
                String title = baseAd.getTitle();
                // Kept without comparison, so several ads lacking both fields can all survive.
                if(StringUtils.isEmpty(packageName) && StringUtils.isEmpty(title)){
                    safeListAd.add(originListToAd.get(i));
                }else {
                    boolean isNoRepeat=true;
                    for(int j=0;j<safeListAd.size();j++){
                        String safePkgName = safeListAd.get(j).getPackageName();
                        String safeTitle = safeListAd.get(j).getTitle();
                        // 有包名时按包名去重，无包名时按标题去重
                        if(!StringUtils.isEmpty(packageName) && packageName.equals(safePkgName)
                                || (StringUtils.isEmpty(packageName) && title.equals(safeTitle))){
                            isNoRepeat=false;
                            Log.i("ALL AD AD_FILTER: PACKAGE:"+packageName+" "+"TITLE:"+title);
                            // The report carries both fields, and either one may be empty.
                            JSONObject json=new JSONObject();
                            try{
                                json.put("title",title);
                                json.put("app_pkg",packageName);
                            }catch (Throwable e){
                                e.printStackTrace();
                            }
                            if(adChannel!=null){
                                adChannel.reportEvent(context, json, "200017");
                            }
                            break;
                        }
                    }
                    if(isNoRepeat){
                        safeListAd.add(originListToAd.get(i));
                    }
                }
            }
        }
        return safeListAd;
    }
}
