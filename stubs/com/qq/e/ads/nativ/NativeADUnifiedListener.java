/*
 * Stand-in for the GDT (Tencent) ad SDK's com.qq.e.ads.nativ.NativeADUnifiedListener: the answer of a
 * NativeUnifiedAD load.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}
