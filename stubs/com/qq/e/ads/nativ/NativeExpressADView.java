/*
 * Stand-in for the GDT (Tencent) ad SDK's express (template) native ad view, com.qq.e.ads.nativ
 * .NativeExpressADView: an image ad titled after its request, which render() fills with its title.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.AdData;

import stubads.AdStandIn;

public class NativeExpressADView extends FrameLayout {
    private final AdData data;

    NativeExpressADView(Context context, String title) {
        super(context);
        data = new AdData(title, 1);
    }

    /** Pattern type 1: two images and two texts (not a video). */
    public AdData getBoundData() {
        return data;
    }

    public void render() {
        removeAllViews();
        addView(AdStandIn.view(getContext(), data.getTitle(), null, null, null));
    }

    public void destroy() {
        removeAllViews();
    }

    /** Not an app ad: no app info. */
    public String getApkInfoUrl() {
        return null;
    }

    /** Not a video ad: no video events. */
    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    /** Not an app ad: no download to confirm. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
