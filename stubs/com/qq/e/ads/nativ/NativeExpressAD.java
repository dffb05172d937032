/*
 * Stand-in for the GDT (Tencent) ad SDK's express (template) native ad loader,
 * com.qq.e.ads.nativ.NativeExpressAD. No network: loadAD answers on the main thread with that many
 * ad views titled after the position id, or with onNoAD when the position id is empty. The views'
 * render, show, click and close (their "×") go to this loader's listener.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.List;

import stubads.AdStandIn;

public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        AdStandIn.answer(posId, () -> listener.onNoAD(new AdError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD)),
                () -> listener.onADLoaded(AdStandIn.ads("GDT ad " + posId, count,
                        title -> new NativeExpressADView(context, title, listener))));
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> ads);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }
}
