/*
 * Receives broadcasts and passes the sourceId, fromId and data extras to its host d_2, but only
 * for the expected action and a sourceId that the host's f contains; a null intent is ignored.
 */
package com.alibaba.sdk.android.feedback.xblink.f.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class e extends BroadcastReceiver {
    
    final d_2 a;
    
    e(d_2 host) {
        this.a = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String sourceId = intent.getStringExtra("sourceId");
            String data = intent.getStringExtra("data");
            String fromId = intent.getStringExtra("fromId");
            // Both checks must pass. If the sourceId extra is missing it arrives as null and is
            // still checked against f.
            if ("com.alibaba.mobileim.ui.windvane.h5notify".equals(intent.getAction()) && this.a.f.contains(sourceId)) {
                d_2.access$4300(this.a, sourceId, fromId, data);
            }
        }
    }
}
