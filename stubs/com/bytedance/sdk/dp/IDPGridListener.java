/* Stand-in for the news content SDK's video grid listener (com.bytedance.sdk.dp.IDPGridListener). */
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPGridListener {
    public void onDPGridItemClick(Map<String, Object> map) {
    }

    public void onDPRefreshFinish() {
    }
}
