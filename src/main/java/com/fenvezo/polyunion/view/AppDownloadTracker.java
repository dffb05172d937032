/*
 * Receives the ad SDK's download callbacks for one TTNativeExpressAd and reports each download
 * state change as an event through AdEventReporter, tagged with the ad channel and the ad's info.
 * A tracker comes from create, which returns null unless the ad has interaction type 4; the caller
 * then registers it as the ad's download listener. The lastStatus field is shared by all callbacks
 * and drops repeats of the same state, so a run of identical callbacks produces one event.
 */
package com.fenvezo.polyunion.view;

import android.content.Context;

import com.fenvezo.polyunion.AdConstants;
import com.fenvezo.polyunion.AdEventReporter;
import com.fenvezo.polyunion.AdParams.AdChannel;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.HashMap;
import java.util.Map;

class AppDownloadTracker implements TTAppDownloadListener {

    private Context context;
    private TTNativeExpressAd expressAd;
    private AdChannel adSource;

    /**
     * The last state that was reported. Each callback reports only when its state differs from
     * this value, then stores its own state. Starting at idle means the first active, paused,
     * failed, finished or installed callback always reports. Example: active, active, paused,
     * active yields START, PAUSE, START.
     */
    private int lastStatus = AdConstants.DOWNLOAD_STATE_IDLE;

    AppDownloadTracker(Context context, TTNativeExpressAd expressAd, AdChannel adSource) {
        this.context = context;
        this.expressAd = expressAd;
        this.adSource = adSource;
    }

    // Only download-type ads (interaction type 4) get a tracker
    public static AppDownloadTracker create(Context context, TTNativeExpressAd expressAd, AdChannel adSource) {
        // A null ad or any other interaction type yields null, so callers must check the result
        // before setting it as a listener.
        if (expressAd == null || expressAd.getInteractionType() != 4) {
            return null;
        }

        return new AppDownloadTracker(context, expressAd, adSource);
    }

    /**
     * Idle changes nothing and reports nothing, so lastStatus is not reset by it.
     */
    @Override
    public void onIdle() {

    }


    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (lastStatus != AdConstants.DOWNLOAD_STATE_ACTIVE) {
            lastStatus = AdConstants.DOWNLOAD_STATE_ACTIVE;
            Map<String, String> dataMap = new HashMap<>();
            if (totalBytes > 0) {
                // Progress is a whole percentage truncated toward zero. For example, 50 of 200
                // bytes gives 50*100/200 = 25, sent as "25". When the total is zero or negative
                // the key is left out instead of dividing by zero.
                dataMap.put("app_progress", String.valueOf((int) (currBytes * 100 / totalBytes)));
            }
            dataMap.put("app_name", appName);

            AdEventReporter.reportEvent(context, adSource, "APP_DOWNLOAD_START", dataMap,
                    AdEventReporter.getAdInfo(expressAd));
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (lastStatus != AdConstants.DOWNLOAD_STATE_PAUSED) {
            lastStatus = AdConstants.DOWNLOAD_STATE_PAUSED;
            Map<String, String> dataMap = new HashMap<>();
            if (totalBytes > 0) {
                dataMap.put("app_progress", String.valueOf((int) (currBytes * 100 / totalBytes)));
            }
            dataMap.put("app_name", appName);

            AdEventReporter.reportEvent(context, adSource, "APP_DOWNLOAD_PAUSE", dataMap,
                    AdEventReporter.getAdInfo(expressAd));
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (lastStatus != AdConstants.DOWNLOAD_STATE_FAILED) {
            lastStatus = AdConstants.DOWNLOAD_STATE_FAILED;
            Map<String, String> dataMap = new HashMap<>();
            if (totalBytes > 0) {
                dataMap.put("app_progress", String.valueOf((int) (currBytes * 100 / totalBytes)));
            }
            dataMap.put("app_name", appName);
            // Failure and completion share the APP_DOWNLOAD_RESULT event and differ only in the
            // success value.
            dataMap.put("success", AdConstants.FAIL);

            AdEventReporter.reportEvent(context, adSource, "APP_DOWNLOAD_RESULT", dataMap,
                    AdEventReporter.getAdInfo(expressAd));
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (lastStatus != AdConstants.DOWNLOAD_STATE_FINISHED) {
            lastStatus = AdConstants.DOWNLOAD_STATE_FINISHED;
            Map<String, String> dataMap = new HashMap<>();
            // This callback gets no current byte count, so the result event carries no progress.
            dataMap.put("app_name", appName);
            dataMap.put("success", AdConstants.SUCCESS);

            AdEventReporter.reportEvent(context, adSource, "APP_DOWNLOAD_RESULT", dataMap,
                    AdEventReporter.getAdInfo(expressAd));
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        if (lastStatus != AdConstants.DOWNLOAD_STATE_INSTALLED) {
            lastStatus = AdConstants.DOWNLOAD_STATE_INSTALLED;
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("app_name", appName);

            AdEventReporter.reportEvent(context, adSource, "APP_INSTALL_SUCCESS", dataMap,
                    AdEventReporter.getAdInfo(expressAd));
        }
    }

}
