/*
 * Stand-in for the GDT (Tencent) ad SDK's com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo: the app facts
 * of an app ad. The stand-in's ads are not app ads, so they have none.
 */
package com.qq.e.ads.nativ;

public interface NativeUnifiedADAppMiitInfo {
    String getAppName();

    String getAuthorName();

    String getVersionName();

    String getPermissionsUrl();

    String getPrivacyAgreement();
}
