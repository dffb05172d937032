/*
 * Snapshots the device's maker, model, Android release, screen size and identifiers from Build and
 * DeviceUtils once, in the constructor, so later changes to the device are not reflected.
 */
package com.android.secureguard.ui.appmanager.recommend;

import android.os.Build;

import com.android.secureguard.libcommon.DeviceUtils;

import java.io.Serializable;

public class TInfoBean implements Serializable {

    public String hman;
    public String htype;
    public String osVer;
    public int sWidth;
    public int sHeight;
    public String imsi; // IMSI
    public String imei; // IMEI
    public String ip;
    public String mac; // mac地址
    public String androidId; // android id

    public TInfoBean() {

        // 设备基础信息
        hman = Build.MANUFACTURER;
        htype = Build.MODEL;
        osVer = Build.VERSION.RELEASE;

        sWidth = DeviceUtils.getScreenWidth();
        sHeight = DeviceUtils.getScreenHeight();
        imsi = DeviceUtils.getImsi();
        imei = DeviceUtils.getImei();
        // ip is always set to an empty string here, and nothing in this class fills it.
        ip = "";
        mac = DeviceUtils.getMacAddress();
        androidId = DeviceUtils.getAndroidId();
    }

}
