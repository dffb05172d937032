/*
 * Stand-in for the GDT (Tencent) ad SDK's com.qq.e.comm.compliance.DownloadConfirmListener: asked to
 * confirm an app download. The stand-in's ads are not app ads, so it never calls it.
 */
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
