package com.fenvezo.sdk.bidding.mediation.listener;

import androidx.annotation.Keep;

/**
 * Tracks an apk download from its start through install, including the pause and failure cases.
 */
@Keep
public interface FenvezoBiddingDownloadListener {

    /**
     * Called when starting to download apk
     */
    void onIdle();

    /**
     * Called when download failed
     */
    void onDownloadFailed();

    /**
     * Called when download finish.
     */
    void onDownloadFinished();

    /**
     * Called when download progress update
     * @param percent
     */
    void onProgressUpdate(int percent);

    /**
     * Called when apk installed
     */
    void onInstalled();

    /**
     * called when download paused
     */
    void onDownloadPaused();

}
