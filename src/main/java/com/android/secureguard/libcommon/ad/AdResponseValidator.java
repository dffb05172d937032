/*
 * Decides whether a native ad response carries enough app details to show the download information
 * row.
 */
package com.android.secureguard.libcommon.ad;

import android.text.TextUtils;

import com.fenvezo.polyunion.view.NativeAdsResponse;

public class AdResponseValidator {

    /**
     * True only when a name is present (app name, or the title instead), version, developer and
     * privacy URL are all non-empty, and permissions come either as a URL or as a non-null map.
     */
    public static boolean isDownloadInfoComplete(NativeAdsResponse nativeAdsResponse) {
        return (!TextUtils.isEmpty(nativeAdsResponse.getAppName()) || !TextUtils.isEmpty(nativeAdsResponse.getTitle())) &&
                !TextUtils.isEmpty(nativeAdsResponse.getAppVersion()) &&
                !TextUtils.isEmpty(nativeAdsResponse.getDeveloperName()) &&
                !TextUtils.isEmpty(nativeAdsResponse.getPrivacyUrl()) &&
                (!TextUtils.isEmpty(nativeAdsResponse.getPermissionInfoUrl()) ||
                        nativeAdsResponse.getPermissionsMap() != null);
    }

}
