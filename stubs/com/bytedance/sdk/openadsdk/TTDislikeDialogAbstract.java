/*
 * Stand-in for the CSJ (Toutiao) ad SDK's com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract: the base
 * of a host's own dislike dialog, which names the list views it holds.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context, int theme) {
        super(context, theme);
    }

    public abstract int[] getTTDislikeListViewIds();
}
