/*
 * Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.KsAppDownloadListener: app download progress of
 * an app ad, given to KsNativeAd.setDownloadListener. The stand-in's ads are not app ads, so it never
 * calls it.
 */
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadStarted();

    void onProgressUpdate(int progress);

    void onPaused(int progress);

    void onDownloadFinished();

    void onDownloadFailed();

    void onInstalled();
}
