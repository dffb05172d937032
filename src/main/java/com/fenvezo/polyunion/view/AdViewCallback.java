/*
 * Receives the FENVEZO AdView listener calls for one SplashAdView and turns each event into
 * adViewLogicListener calls. It wraps most events in a small Runnable that keeps this callback as
 * its link back to the view and activity.
 */
package com.fenvezo.polyunion.view;

import android.app.Activity;

import com.fenvezo.polyunion.TaskExecutor;
import com.fenvezo.union.AdViewListener;

/*package*/ class AdViewCallback implements AdViewListener {

    /**
     * Bridges FENVEZO events. Most are posted through TaskExecutor, and dialog events pause and
     * resume the skip countdown.
     */
    final SplashAdView splashAdView;
    final Activity activity;

    /*package*/ AdViewCallback(SplashAdView splashAdView, Activity activity) {
        this.splashAdView = splashAdView;
        this.activity = activity;
    }

    public void onAdClick(String message) {
        TaskExecutor.post(new AdClickRunnable(this, message));
    }

    public void onAdDismissed() {
        TaskExecutor.post(new AdDismissedRunnable(this));
    }

    public void onAdFailed(String message) {
        TaskExecutor.post(new AdFailedRunnable(this, message));
    }

    public void onAdReady() {
        // Ready is the one event with inline work: the monitor call runs on the calling thread,
        // then the ready event is posted, then notifyAdContext triggers prepareShow.
        this.splashAdView.adViewLogicListener.sendRealResMonitor(true);
        TaskExecutor.post(new AdReadyRunnable(this));

        splashAdView.notifyAdContext(activity);
    }

    public void onAdShow() {
        TaskExecutor.post(new AdShowRunnable(this));
    }

    /**
     * Skip and play completion forward nothing; the skip label's own click handler in SplashAdView
     * sends the dismiss.
     */
    public void onAdSkip() {
    }

    public void onAdSwitch() {
        TaskExecutor.post(new AdSwitchRunnable(this));
    }

    public void onPlayCompleted() {
    }

    /**
     * Stopping keeps skipCountdown at its current value, so onDialogDismissed resumes the count
     * where the dialog paused it, one second later.
     */
    public void onDialogShow() {
        this.splashAdView.stopSkipCountdown();
    }

    public void onDialogDismissed() {
        this.splashAdView.startSkipCountdown();

    }
}
