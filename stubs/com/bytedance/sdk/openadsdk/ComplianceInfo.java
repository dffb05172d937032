/*
 * Stand-in for the CSJ (Toutiao) ad SDK's com.bytedance.sdk.openadsdk.ComplianceInfo: the app facts of
 * a download ad (the stand-in's app feed ads, see TTFeedAd).
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface ComplianceInfo {
    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getPrivacyUrl();

    Map<String, String> getPermissionsMap();
}
