package com.fenvezo.polyunion;

/**
 * Maps raw keys, accepts a ConfigEntry and reports error messages.
 */
public interface AdEventHandler {
    String resolveKey(String rawKey);
    void setCallback(ConfigEntry callback);
    void reportError(String errorMsg);

}
