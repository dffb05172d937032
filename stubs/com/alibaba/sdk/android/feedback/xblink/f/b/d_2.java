/*
 * Stand-in for d_2 of the Alibaba feedback SDK (its WindVane web host), which can't be had here.
 * Only what its receiver e uses: the source ids it holds (f) and the accessor e calls
 * (access$4300), which keeps each notification handed to it. It registers an e for the h5notify
 * action, as the host does.
 */
package com.alibaba.sdk.android.feedback.xblink.f.b;

import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class d_2 {

    final Set<String> f = new HashSet<>();

    /** Each notification as {sourceId, fromId, data}. */
    final List<String[]> notifications = new ArrayList<>();

    public d_2(Context context) {
        context.registerReceiver(new e(this), new IntentFilter("com.alibaba.mobileim.ui.windvane.h5notify"));
    }

    static void access$4300(d_2 host, String sourceId, String fromId, String data) {
        host.notifications.add(new String[]{sourceId, fromId, data});
    }
}
