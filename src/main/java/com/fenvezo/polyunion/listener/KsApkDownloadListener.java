package com.fenvezo.polyunion.listener;

import com.kwad.sdk.api.KsAppDownloadListener;

/**
 * The app download events of a Kuaishou app ad, as the Kuaishou SDK gives them.
 */
public interface KsApkDownloadListener extends KsAppDownloadListener {
}
