/*
 * Builds a report body about one app interaction. The constructor takes an API path and a
 * ReportDataBean, turns the data bean into JSON through Gson, wraps it in an "appList" array and
 * keeps the result as the data string. Alongside it, the constructor stores a freshly captured
 * TInfoBean of device details.
 */
package com.android.secureguard.ui.appmanager.recommend;

import com.android.secureguard.libcommon.DeviceUtils;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportBean implements Serializable{
    String data;
    String  apiPath;

    TInfoBean tinfo;

    public ReportBean(String bindPath, ReportDataBean reportDataBean){
        apiPath =  bindPath;
        tinfo = new TInfoBean();
        JSONArray list = new JSONArray();
        // clickType is only serialized for click type 900
        list.put(reportDataBean.toJson(reportDataBean.clickType != 900));
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // The array holds the Gson output as a string element, so appList serializes as an
            // array of one JSON-encoded string rather than a nested object.
            jsonObject.put("appList", list);
            data = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error, data becomes an empty string rather than staying null.
            data = "";
        }
    }


    public static class ReportDataBean implements Serializable {
        public String interfaceName = "getRecommendADList";
        public int source;
        public String recommendId;
        public long appId;
        public long apkId;
        public String packageName;
        public int versionCode;
        public String channelId;
        /**
         * Seconds since the epoch, taken when the bean is created rather than when it is sent; the
         * int cast holds values up to 2147483647.
         */
        public int operateTime = (int)(System.currentTimeMillis()/1000);
        public String dataAnalysisId = "";
        public int clickType;
        public String imei = DeviceUtils.getImei(); // IMEI
        public String imsi = DeviceUtils.getImsi(); // IMSI
        public String macAddr = DeviceUtils.getMacAddress(); // mac地址
        public String wifiSsid= "";
        public String wifiBssid = "";
        public String routeId = "";
        public String lastInterfaceName = "";
        public Integer hostVersionCode =193;

        public String toJson(boolean isClicktype){
            Gson gson = new GsonBuilder()
                    .setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            // When the flag is true, only the field named clickType is left out;
                            // every other field, including the defaults above, is written.
                            return (f.getName().equals("clickType") && isClicktype);
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    })
                    .create();
            String tinfoString = gson.toJson(this);
            return tinfoString;
        }
    }
}
