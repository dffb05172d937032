package com.fenvezo.polyunion;

/**
 * Values the SDK sends in its event reports.
 */
public class AdConstants {

    // app download states of an ad, reported once per change
    public static final int DOWNLOAD_STATE_IDLE = 0;
    public static final int DOWNLOAD_STATE_ACTIVE = 1;
    public static final int DOWNLOAD_STATE_PAUSED = 2;
    public static final int DOWNLOAD_STATE_FAILED = 3;
    public static final int DOWNLOAD_STATE_FINISHED = 4;
    public static final int DOWNLOAD_STATE_INSTALLED = 5;

    // the "success" value of a report
    public static final String SUCCESS = "true";
    public static final String FAIL = "false";
}
