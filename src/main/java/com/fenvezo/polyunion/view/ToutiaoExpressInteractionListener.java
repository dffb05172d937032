/*
 * Forwards interaction and render events of a Toutiao express interstitial to the loader reached
 * through its parent load listener, and uses loader.toutiaoExpressAd for ad info in every report.
 * Render success is where this format becomes ready: adReady is set and onAdReady is called before
 * the render result is reported.
 */
package com.fenvezo.polyunion.view;

import android.view.View;

import com.fenvezo.polyunion.AdConstants;
import com.fenvezo.polyunion.AdEventReporter;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.HashMap;
import java.util.Map;

class ToutiaoExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    final ToutiaoExpressLoadListener parent;

    ToutiaoExpressInteractionListener(ToutiaoExpressLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdDismiss() {
        // Dismissal, click and show each go to both the loader's listener and the channel reports;
        // clicks carry the loader's adPosition.
        parent.loader.adSource.reportDismiss(parent.context, AdEventReporter.getAdInfo(parent.loader.toutiaoExpressAd));
        parent.loader.listener.onAdDismissed("");
    }

    @Override
    public void onAdClicked(View view, int type) {
        parent.loader.listener.onAdClick("");
        parent.loader.adSource.reportClick(parent.context, parent.loader.adPosition, AdEventReporter.getAdInfo(parent.loader.toutiaoExpressAd));
    }

    @Override
    public void onAdShow(View view, int type) {
        parent.loader.adSource.reportShow(parent.context, AdEventReporter.getAdInfo(parent.loader.toutiaoExpressAd));
        parent.loader.listener.onAdShow();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        parent.loader.adReady = true;
        parent.loader.listener.onAdReady();
        Map<String, String> map = new HashMap<>();
        map.put("success", AdConstants.SUCCESS);
        AdEventReporter.reportEvent(parent.context, parent.loader.adSource, "AD_RENDER_RESULT",
                map, AdEventReporter.getAdInfo(parent.loader.toutiaoExpressAd));
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure moves on to the next DSP first, then reports AD_RENDER_RESULT with the
        // SDK message, the code and FAIL.
        parent.loader.listener.requestNextDsp("TT ExpressInterstialAd onRenderFail");
        Map<String, String> map = new HashMap<>();
        map.put("err_msg", msg);
        map.put("err_code", code + "");
        map.put("success", AdConstants.FAIL);
        AdEventReporter.reportEvent(parent.context, parent.loader.adSource, "AD_RENDER_RESULT",
                map, AdEventReporter.getAdInfo(parent.loader.toutiaoExpressAd));
    }

}
