/*
 * Builds its title-less content in code: a vertical layout padded 16 dp holding the question, an
 * optional app-information link, then the cancel and OK buttons. OK and cancel reach the callback
 * by separate paths, so each decision is reported once.
 */
package com.fenvezo.polyunion;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvezo.polyunion.util.UIUtils;
import com.fenvezo.polyunion.view.NativeAd;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

/**
 * Asks before a GDT ad starts an app download: OK lets the download go on, cancel (or back) drops
 * it. The app's information page (infoUrl) opens in the web screen.
 */
public class DownloadConfirmDialog extends Dialog {

    public DownloadConfirmDialog(Activity activity, final String infoUrl, final DownloadConfirmCallBack callBack) {
        super(activity);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = UIUtils.dp2px(activity, 16);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(activity);
        message.setText("确认下载该应用？");
        layout.addView(message);
        // The information link is added only when infoUrl is neither null nor empty; tapping it
        // opens the page and leaves the dialog open.
        if (!TextUtils.isEmpty(infoUrl)) {
            TextView info = new TextView(activity);
            info.setText("应用信息");
            info.setPadding(0, padding, 0, 0);
            info.setOnClickListener(v -> NativeAd.UrlSkip(activity, infoUrl));
            layout.addView(info);
        }
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        // cancel() fires the cancel listener set at the end, so this button and the back key both
        // end in callBack.onCancel.
        cancel.setOnClickListener(v -> cancel());
        layout.addView(cancel);
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // onConfirm runs before dismiss; dismiss does not fire the cancel listener, so a
            // confirmed download is never also reported as cancelled.
            callBack.onConfirm();
            dismiss();
        });
        layout.addView(ok);
        setContentView(layout);
        setOnCancelListener(dialog -> callBack.onCancel());
    }
}
