package com.fenvezo.polyunion;

/**
 * Maps raw keys, accepts an AdEvent callback and reports error messages.
 */
public interface AdEventHandler {
    String resolveKey(String rawKey);
    void setCallback(AdEvent callback);
    void reportError(String errorMsg);

}
