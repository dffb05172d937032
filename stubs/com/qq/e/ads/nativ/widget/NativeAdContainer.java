/*
 * Stand-in for the GDT (Tencent) ad SDK's com.qq.e.ads.nativ.widget.NativeAdContainer: the root that a
 * self-rendered ad is bound to (see NativeUnifiedADData.bindAdToView).
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
