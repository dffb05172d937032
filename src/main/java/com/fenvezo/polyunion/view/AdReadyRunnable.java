/*
 * Forwards the FENVEZO ready event to adViewLogicListener; AdViewCallback posts it right after
 * reporting the real-result monitor.
 */
package com.fenvezo.polyunion.view;

/*package*/ class AdReadyRunnable implements Runnable {
    private final AdViewCallback callback;

    /*package*/ AdReadyRunnable(AdViewCallback adViewCallback) {
        callback = adViewCallback;
    }

    @Override
    public void run() {
        callback.splashAdView.adViewLogicListener.onAdReady();
    }
}
