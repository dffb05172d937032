/*
 * Contract for loading an ad into a ConstraintLayout for a named scene and later releasing it.
 */
package com.android.secureguard.libcommon.ad;

import androidx.constraintlayout.widget.ConstraintLayout;

public interface AdLoader {
    void init();

    void loadAd(ConstraintLayout nativeLayout, String slotScene);

    void destroy();
}
