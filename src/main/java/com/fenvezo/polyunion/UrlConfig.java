package com.fenvezo.polyunion;

/**
 * The SDK's server addresses. Their base is the setting secureguard.server when it is set.
 */
public class UrlConfig {

    private static String getBaseUrl() {
        return System.getProperty("secureguard.server", "https://poly.example");
    }

    /** The ad-mediation config: a slot's channels. */
    public static String getDspInfoUrl() {
        return getBaseUrl() + "/poly/config";
    }

    /** Tracking: the encoded parameters are appended to this directly. */
    public static String getTrackBaseUrl() {
        return getBaseUrl() + "/poly/track?p=";
    }

    /** Event reports, posted as JSON. */
    public static String getEventUrl() {
        return getBaseUrl() + "/poly/event";
    }

    /** The native ads of this SDK's own e-commerce source (EC). */
    public static String getEcAdUrl() {
        return getBaseUrl() + "/poly/ec";
    }
}
