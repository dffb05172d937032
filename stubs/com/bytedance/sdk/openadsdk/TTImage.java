/*
 * Stand-in for the CSJ (Toutiao) ad SDK's com.bytedance.sdk.openadsdk.TTImage: an image of a feed ad.
 */
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}
