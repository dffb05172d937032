package com.fenvezo.polyunion.view;

/*package*/ class AdShowRunnable implements Runnable {
    private final AdViewCallback callback;

    /*package*/ AdShowRunnable(AdViewCallback adViewCallback) {
        callback = adViewCallback;
    }

    /**
     * Show is forwarded first. adView is set here because only the FENVEZO path posts this.
     */
    public void run() {
        callback.splashAdView.adViewLogicListener.onAdShow();
        if (callback.splashAdView.adView.getSplashAdMaterialType() != 3) {  //素材类型不为3时添加跳过按钮
            callback.splashAdView.showSkipButton(callback.activity);
        }
    }
}
