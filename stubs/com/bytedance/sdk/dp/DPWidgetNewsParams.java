/* Stand-in for the news content SDK's single-channel news params (com.bytedance.sdk.dp.DPWidgetNewsParams). */
package com.bytedance.sdk.dp;

public final class DPWidgetNewsParams {
    String newsListCodeId;
    String channelCategory;
    IDPNewsListener listener;
    IDPAdListener adListener;

    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    /** The ad slot of the news list, the only one the stand-in shows. */
    public DPWidgetNewsParams adNewsListCodeId(String codeId) {
        newsListCodeId = codeId;
        return this;
    }

    // The detail-page and video slots: the stand-in has no detail page, so they are not kept.
    public DPWidgetNewsParams adRelatedCodeId(String codeId) {
        return this;
    }

    public DPWidgetNewsParams adNewsFirstCodeId(String codeId) {
        return this;
    }

    public DPWidgetNewsParams adNewsSecondCodeId(String codeId) {
        return this;
    }

    public DPWidgetNewsParams adVideoFirstCodeId(String codeId) {
        return this;
    }

    public DPWidgetNewsParams adVideoSecondCodeId(String codeId) {
        return this;
    }

    public DPWidgetNewsParams channelCategory(String category) {
        channelCategory = category;
        return this;
    }

    public DPWidgetNewsParams listener(IDPNewsListener newsListener) {
        listener = newsListener;
        return this;
    }

    public DPWidgetNewsParams adListener(IDPAdListener listener) {
        adListener = listener;
        return this;
    }
}
