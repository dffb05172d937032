package com.android.secureguard.ui.my;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.android.secureguard.R;
import com.android.secureguard.libcommon.SpHelper;

/**
 * The privacy-policy dialog of the first launch. A click on cancel or confirm goes to the listener
 * and closes the dialog; confirm also records that the policy was accepted, so that it is not
 * asked again.
 */
public class PolicyDialog extends Dialog implements View.OnClickListener {
    private final View.OnClickListener listener;

    public PolicyDialog(Activity activity, View.OnClickListener listener) {
        super(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.policy_title);
        setContentView(R.layout.dialog_policy);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            SpHelper.getSpUtils().put("show_policy", false);
        }
        dismiss();
        listener.onClick(v);
    }
}
