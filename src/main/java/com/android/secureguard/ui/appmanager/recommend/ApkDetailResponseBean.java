/*
 * Holds the app-detail reply: an error code, a message and one DataBean describing an app, its
 * version, download and patch files, display labels and ad tracking lists. The types carry no
 * logic, all fields are public and every class is Serializable.
 */
package com.android.secureguard.ui.appmanager.recommend;

import java.io.Serializable;
import java.util.List;

public class ApkDetailResponseBean implements Serializable {

    public int errCode;
    public String msg;
    public DataBean data;

    /**
     * When read with a name-based JSON library such as Gson, which this package uses, each field
     * name must match its key exactly, so names like recommedBto, dl_calback and pName have to
     * stay as written.
     */
    public static class DataBean implements Serializable {

        public int id;
        public int verCode;
        public int oldVersionCode;
        public String activity;
        public String activityUrl;
        public int riseVal;
        public String reason;
        public String pName;
        public String name;
        public String imgUrl;
        public String verName;
        public String brief;
        public String label;
        public String labelName;
        public int type;
        public String verUptDes;
        public int hot;
        public int stars;
        public int downTm;
        public String downUrl;
        public String verUptTime;
        public int fileSize;
        public String md5;
        public String updateTm;
        public boolean active;
        public int adOrder;
        public int isShow;
        public CornerMarkInfoBean cornerMarkInfo;
        public int droiTest;
        public int proType;
        public int showTime;
        public Object recommedBto;
        public String bindid;
        public String percent;
        public boolean isAdver;
        public int adType;
        public int isForcedUp;
        public int forceShow;
        public String dl_calback;
        /**
         * These lists are untyped, so their elements are whatever the parser produces and must be
         * cast before use.
         */
        public List<?> images;
        public List<?> adCalBack;
        public List<?> adClick;
        public List<?> adShow;
        public List<?> adActive;
        public String shotImgId;

        public List<?> assLst;

        public String banner;
        public String fgColor;

        public String newLabelName;
        public int parentId;
        public String parentName;
        public int companyType;
        public int offLogo;
        public int ipType;
        public int isBusiness;
        public String webUrl;
        public int integral;
        public String description;
        public List<LabelListBean> labelList;

        public String oldFileMd5;
        public String patchMd5;
        public String patchUrl;
        public int patchSize;

        public static class CornerMarkInfoBean implements Serializable {
            public String name;
            public int type;
            public String hdImageUrl;
            public String nhdImageUrl;
        }

        public static class LabelListBean implements Serializable{
            public int labelId;
            public String labelName;
            public String labelBg;
            public String labelFont;
            public String imageUrl;
            public int parent;
        }
    }
}
