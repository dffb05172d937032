package com.fenvezo.polyunion.listener;

/**
 * What the controller hands back to the request that owns it.
 */
public interface AdLogicListener {

    void onAdFailed(String message);

    void requestNextDsp(String message);

    void sendRealResMonitor(boolean isReturnAd);
}
