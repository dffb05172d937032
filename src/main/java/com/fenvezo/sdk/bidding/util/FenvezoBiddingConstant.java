/*
 * Int code groups for network type, screen orientation, interaction type, media type, media style
 * and orientation, plus two download-policy enums. Values are distinct within each group but
 * repeat across groups, so the value 1 means something different in each.
 */
package com.fenvezo.sdk.bidding.util;

import androidx.annotation.Keep;

@Keep
public class FenvezoBiddingConstant {

    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_3G = 3;
    public static final int NETWORK_TYPE_4G = 4;

    public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 2;

    /**
     * UNKNOWN is 0 in this group but -1 in the media type and media style groups, so compare
     * against the matching constant rather than a literal.
     */
    public final static int INTERACTION_TYPE_UNKNOWN = 0;
    public final static int INTERACTION_TYPE_LANDINGPAGE = 1;
    public final static int INTERACTION_TYPE_DOWNLOAD = 2;
    public final static int INTERACTION_TYPE_CALL = 3;

    public final static int MEDIA_TYPE_UNKNOWN = -1;
    public final static int MEDIA_TYPE_IMAGE = 1;
    public final static int MEDIA_TYPE_VIDEO = 2;

    public final static int MEDIA_STYLE_UNKNOWN = -1;
    public final static int MEDIA_STYLE_SMALL_IMAGE = 1;
    public final static int MEDIA_STYLE_LARGE_IMAGE = 2;
    public final static int MEDIA_STYLE_GROUP_IMAGE = 3;

    /**
     * These values match the screen orientation pair, but they form a separate group.
     */
    public final static int ORIENTATION_VERTICAL = 1;
    public final static int ORIENTATION_HORIZONTAL = 2;


    public enum WifiDownloadPolicy {
        WIFI, ALWAYS, NEVER
    }

    public enum MobileDownloadPolicy {
        MOBILE, ALWAYS, NEVER
    }

}
