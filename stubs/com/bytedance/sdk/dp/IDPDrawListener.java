/* Stand-in for the news content SDK's short-video (draw) widget listener (com.bytedance.sdk.dp.IDPDrawListener). */
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDrawListener {
    public void onDPPageChange(int position) {
    }

    public void onDPVideoOver(Map<String, Object> map) {
    }

    public void onDPVideoPlay(Map<String, Object> map) {
    }

    public void onDPClose() {
    }

    public void onDPRefreshFinish() {
    }
}
