package com.fenvezo.polyunion.view;

/*package*/ class AdClickRunnable implements Runnable {

    private final AdViewCallback callback;

    final String message;

    /*package*/ AdClickRunnable(AdViewCallback adViewCallback, String string) {
        callback = adViewCallback;
        this.message = string;
    }

    /**
     * Passes the FENVEZO click message through. The other sources send an empty string.
     */
    public void run() {
        callback.splashAdView.adViewLogicListener.onAdClick(message);
    }
}
