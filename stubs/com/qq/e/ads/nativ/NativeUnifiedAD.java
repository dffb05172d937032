/*
 * Stand-in for the GDT (Tencent) ad SDK's self-rendered ad loader, com.qq.e.ads.nativ.NativeUnifiedAD.
 * No network: loadData answers on the main thread with that many ads titled after the position id,
 * or with onNoAD when the position id is empty.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;


import stubads.AdStandIn;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        AdStandIn.answer(posId, () -> listener.onNoAD(new AdError(AdStandIn.NO_AD_CODE, AdStandIn.NO_AD)),
                () -> listener.onADLoaded(AdStandIn.ads("GDT ad " + posId, count, NativeUnifiedADData::new)));
    }
}
