/*
 * Forwards a FENVEZO dismiss to adViewLogicListener with an empty reason, as posted by
 * AdViewCallback.
 */
package com.fenvezo.polyunion.view;

/*package*/ class AdDismissedRunnable implements Runnable {

    private final AdViewCallback callback;

    /*package*/ AdDismissedRunnable(AdViewCallback adViewCallback) {
        callback = adViewCallback;
    }

    public void run() {
        callback.splashAdView.adViewLogicListener.onAdDismissed("");
    }
}
