package com.fenvezo.polyunion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The host's container of a self-rendered native ad (NativeAdsResponse
 * .registerNativeClickableView), which it may declare in a layout. Registering moves the host's
 * views into a NativeSelfRenderAdInnerContainer inside it, which the networks bind to.
 */
public class NativeSelfRenderAdContainer extends FrameLayout {

    public NativeSelfRenderAdContainer(Context context) {
        super(context);
    }

    public NativeSelfRenderAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
