/*
 * Stand-in for the GDT (Tencent) ad SDK's express (template) native ad view, com.qq.e.ads.nativ
 * .NativeExpressADView: an image ad titled after its request, which render() fills with its title
 * (then onRenderSuccess). Its show, click and close ("×") go to its NativeExpressAD's listener.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.pi.AdData;

import stubads.AdStandIn;

public class NativeExpressADView extends FrameLayout {
    private final AdData data;
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String title, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        data = new AdData(title, 1);
        this.listener = listener;
    }

    /** Pattern type 1: two images and two texts (not a video). */
    public AdData getBoundData() {
        return data;
    }

    public void render() {
        removeAllViews();
        addView(AdStandIn.view(getContext(), data.getTitle(), () -> {
            if (listener != null) {
                listener.onADExposure(this);
            }
        }, () -> {
            if (listener != null) {
                listener.onADClicked(this);
            }
        }, () -> {
            if (listener != null) {
                listener.onADClosed(this);
            }
        }));
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
        });
    }

    /** No further events after this. */
    public void destroy() {
        removeAllViews();
        listener = null;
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
