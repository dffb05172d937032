/*
 * Converts dimension resources with the context's display metrics.
 */
package com.android.secureguard.libcommon.ad;

import android.content.Context;

/**
 * A dimension resource in dp or in pixels.
 */
public class DisplayUtils {
    /**
     * Pixels divided by density, then rounded: 36 px at density 1.5 gives 24 dp.
     */
    public static int getDimensionDp(Context context, int dimenRes) {
        return Math.round(context.getResources().getDimension(dimenRes)
                / context.getResources().getDisplayMetrics().density);
    }

    public static int getDimensionPx(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
