/*
 * Stand-in for the GDT (Tencent) ad SDK's com.qq.e.ads.nativ.MediaView: where a self-rendered ad's
 * video plays (see NativeUnifiedADData.bindMediaView).
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
