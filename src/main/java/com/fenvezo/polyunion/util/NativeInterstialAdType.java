package com.fenvezo.polyunion.util;

/**
 * The show types of a native interstitial (AdRequestConfig.Builder.setNativeInterstialAdShowType).
 */
public enum NativeInterstialAdType {
    TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6
}
