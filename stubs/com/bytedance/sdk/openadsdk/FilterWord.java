/*
 * Stand-in for the CSJ (Toutiao) ad SDK's com.bytedance.sdk.openadsdk.FilterWord: one dislike reason.
 */
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
