/*
 * Holds an app-list reply: an error code, a message and a list of entries, each with an icon, an
 * app name and a package name.
 */
package com.android.secureguard.ui.appmanager.recommend;

import java.io.Serializable;
import java.util.List;

public class ApkListResponseBean implements Serializable {

    public int errCode;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable{
        public String icon;
        public String apkName;
        public String packageName;
    }
}
