/*
 * Stand-in for the Baidu ad SDK's com.baidu.mobads.sdk.api.RequestParameters: extras of a splash or
 * native request. The stand-in's answers do not depend on them.
 */
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    RequestParameters() {
    }

    public static class Builder {
        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
