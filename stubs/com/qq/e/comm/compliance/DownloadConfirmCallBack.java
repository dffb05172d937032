/*
 * Stand-in for the GDT (Tencent) ad SDK's com.qq.e.comm.compliance.DownloadConfirmCallBack: the answer
 * to a download confirmation (see DownloadConfirmListener).
 */
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
