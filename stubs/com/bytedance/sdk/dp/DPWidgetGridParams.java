/* Stand-in for the news content SDK's video grid params (com.bytedance.sdk.dp.DPWidgetGridParams). */
package com.bytedance.sdk.dp;

public final class DPWidgetGridParams {
    String adGridCodeId;
    IDPGridListener listener;
    IDPAdListener adListener;

    public static DPWidgetGridParams obtain() {
        return new DPWidgetGridParams();
    }

    public DPWidgetGridParams adGridCodeId(String codeId) {
        adGridCodeId = codeId;
        return this;
    }

    // The draw slot opens from a grid item's page, which the stand-in has not.
    public DPWidgetGridParams adDrawCodeId(String codeId) {
        return this;
    }

    public DPWidgetGridParams listener(IDPGridListener gridListener) {
        listener = gridListener;
        return this;
    }

    public DPWidgetGridParams adListener(IDPAdListener listener) {
        adListener = listener;
        return this;
    }
}
