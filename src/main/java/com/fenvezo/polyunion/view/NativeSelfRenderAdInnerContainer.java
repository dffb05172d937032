package com.fenvezo.polyunion.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the host's views of a self-rendered native ad inside its NativeSelfRenderAdContainer.
 */
public class NativeSelfRenderAdInnerContainer extends FrameLayout {

    public NativeSelfRenderAdInnerContainer(Context context) {
        super(context);
    }
}
