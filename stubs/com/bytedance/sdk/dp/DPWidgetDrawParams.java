/* Stand-in for the news content SDK's short-video (draw) params (com.bytedance.sdk.dp.DPWidgetDrawParams). */
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPWidgetDrawParams {
    String adCodeId;
    IDPDrawListener listener;
    IDPAdListener adListener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adCodeId(String codeId) {
        adCodeId = codeId;
        return this;
    }

    // The stand-in shows no close control and no ad offset.
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener closeListener) {
        return this;
    }

    public DPWidgetDrawParams adOffset(int offset) {
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener drawListener) {
        listener = drawListener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener listener) {
        adListener = listener;
        return this;
    }
}
