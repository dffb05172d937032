/*
 * Read-only getters for the compliance details a native ad returns from
 * INativeAd.getComplianceInfo, from app name to permissions.
 */
package com.fenvezo.sdk.bidding.mediation.api;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public interface IComplianceInfo {

    String getAppName();

    String getPermissionUrl();

    String getPrivacyUrl();

    String getVersionName();

    String getDeveloper();

    String getFunctionDescUrl();

    long getApkSize();

    Map<String, String> getPermissionsMap();

}
