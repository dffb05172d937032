/*
 * Pairs a package name with the device details captured in a new TInfoBean when the request is
 * built.
 */
package com.android.secureguard.ui.appmanager.recommend;

import java.io.Serializable;

public class RequestBean implements Serializable {
    public String packageName;
    public TInfoBean tInfo;

    public RequestBean(String packageName) {
        this.packageName = packageName;
        this.tInfo = new TInfoBean();
    }

}
