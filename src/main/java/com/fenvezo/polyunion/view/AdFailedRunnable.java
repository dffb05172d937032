/*
 * Handles a FENVEZO failure posted by AdViewCallback: it removes the skip label from adContainer
 * if one was built, then asks adViewLogicListener for the next source with the failure message.
 */
package com.fenvezo.polyunion.view;

/*package*/ class AdFailedRunnable implements Runnable {
    private final AdViewCallback callback;

    final String message;

    /*package*/ AdFailedRunnable(AdViewCallback adViewCallback, String string) {
        callback = adViewCallback;
        this.message = string;
    }

    public void run() {
        if (this.callback.splashAdView.skipTextView != null) {
            this.callback.splashAdView.adContainer.removeView(this.callback.splashAdView.skipTextView);
        }
        this.callback.splashAdView.adViewLogicListener.requestNextDsp(this.message);
    }
}
