/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.BDAdConfig: its initialisation with the app
 * id, which the stand-in's answers do not depend on.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    BDAdConfig() {
    }

    public void init() {
    }

    public static class Builder {
        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
