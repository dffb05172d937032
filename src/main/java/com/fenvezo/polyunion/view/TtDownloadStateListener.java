/*
 * Reports the download progress of a Toutiao download ad, one event per change of state. Every
 * instance reads and writes the downloadState field on the shared RewardVideoLoader. A callback
 * that repeats the current state, such as a repeated progress tick while active, therefore sends
 * nothing. Progress is sent as a whole percent, and only when the total size is known.
 */
package com.fenvezo.polyunion.view;

import com.fenvezo.polyunion.AdConstants;
import com.fenvezo.polyunion.AdEventReporter;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 头条下载监听
 */
class TtDownloadStateListener implements TTAppDownloadListener {
    /**
     * The ad whose info goes with each event; it is fixed at construction, not read from the
     * loader.
     */
    final TTRewardVideoAd ad;
    final TtRewardLoadListener loadListener;
    TtDownloadStateListener(TtRewardLoadListener loadListener, TTRewardVideoAd ad) {
        this.loadListener = loadListener;
        this.ad = ad;
    }

    /**
     * Idle does not reset downloadState, so the loader keeps its last state.
     */
    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Only the move into the active state is reported. Later onDownloadActive calls with the
        // state unchanged are ignored, so APP_DOWNLOAD_START is sent again only after another
        // state has come between.
        if (loadListener.loader.downloadState != AdConstants.DOWNLOAD_STATE_ACTIVE) {
            loadListener.loader.downloadState = AdConstants.DOWNLOAD_STATE_ACTIVE;

            Map<String, String> params = new HashMap<>();
            // A total of zero or less is skipped, which also avoids dividing by zero. Multiplying
            // in long before dividing keeps the precision: 30 of 120 bytes gives 3000 / 120 = 25.
            if (totalBytes > 0) {
                params.put("app_progress", ((int) ((currBytes * 100) / totalBytes)) + "");//下载进度
            }
            params.put("app_name", appName);

            AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "APP_DOWNLOAD_START", params, AdEventReporter.getAdInfo(ad));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (loadListener.loader.downloadState != AdConstants.DOWNLOAD_STATE_PAUSED) {
            loadListener.loader.downloadState = AdConstants.DOWNLOAD_STATE_PAUSED;

            Map<String, String> params = new HashMap<>();
            if (totalBytes > 0) {
                params.put("app_progress", ((int) ((currBytes * 100) / totalBytes)) + "");//下载进度
            }
            params.put("app_name", appName);

            AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "APP_DOWNLOAD_PAUSE", params, AdEventReporter.getAdInfo(ad));
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (loadListener.loader.downloadState != AdConstants.DOWNLOAD_STATE_FAILED) {
            loadListener.loader.downloadState = AdConstants.DOWNLOAD_STATE_FAILED;

            Map<String, String> params = new HashMap<>();
            if (totalBytes > 0) {
                params.put("app_progress", ((int) ((currBytes * 100) / totalBytes)) + "");//下载进度
            }
            params.put("app_name", appName);
            // Failure and finish both send APP_DOWNLOAD_RESULT and differ only by the success
            // value.
            params.put("success", AdConstants.FAIL);

            AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "APP_DOWNLOAD_RESULT", params, AdEventReporter.getAdInfo(ad));
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Finish carries no progress, because this callback gets no current byte count.
        if (loadListener.loader.downloadState != AdConstants.DOWNLOAD_STATE_FINISHED) {
            loadListener.loader.downloadState = AdConstants.DOWNLOAD_STATE_FINISHED;
            Map<String, String> params = new HashMap<>();
            params.put("app_name", appName);
            params.put("success", AdConstants.SUCCESS);

            AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "APP_DOWNLOAD_RESULT", params, AdEventReporter.getAdInfo(ad));
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (loadListener.loader.downloadState != AdConstants.DOWNLOAD_STATE_INSTALLED) {
            loadListener.loader.downloadState = AdConstants.DOWNLOAD_STATE_INSTALLED;
            Map<String, String> params = new HashMap<>();
            params.put("app_name", appName);

            AdEventReporter.reportEvent(loadListener.context, loadListener.loader.adChannel, "APP_INSTALL_SUCCESS", params, AdEventReporter.getAdInfo(ad));
        }
    }
}
