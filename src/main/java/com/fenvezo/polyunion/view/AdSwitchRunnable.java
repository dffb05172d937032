package com.fenvezo.polyunion.view;

/*package*/ class AdSwitchRunnable implements Runnable {
    private final AdViewCallback callback;

    /*package*/ AdSwitchRunnable(AdViewCallback adViewCallback) {
        callback = adViewCallback;
    }

    /**
     * Forwards the FENVEZO switch event unchanged, once TaskExecutor runs it.
     */
    public void run() {
        callback.splashAdView.adViewLogicListener.onAdSwitch();
    }
}
