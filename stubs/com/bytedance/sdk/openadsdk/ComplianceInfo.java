/*
 * Stand-in for the CSJ (Toutiao) ad SDK's com.bytedance.sdk.openadsdk.ComplianceInfo: the app facts of
 * a download ad. The stand-in's ads are not download ads, so they have none.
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
