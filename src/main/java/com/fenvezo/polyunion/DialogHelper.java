/*
 * Shares one GDT download-confirm listener that shows a DownloadConfirmDialog over the activity
 * that asks.
 */
package com.fenvezo.polyunion;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

public class DialogHelper {

    /**
     * Asks before a GDT ad starts an app download (DownloadConfirmDialog).
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl, final DownloadConfirmCallBack callBack) {
            // A missing or finishing activity gets no dialog, and neither method of callBack is
            // called here in that case.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new DownloadConfirmDialog(activity, infoUrl, callBack).show();
        }
    };
}
