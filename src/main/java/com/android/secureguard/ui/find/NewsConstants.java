package com.android.secureguard.ui.find;

/**
 * The find tab's news channel, its report tab and the ad code ids of the news widget's slots.
 */
public class NewsConstants {
    public static final String NEWS_TAB = "find";
    public static final String NEWS_CHANNEL = "__all__";
    public static final String NEWS_LIST_CODE_ID = "946201301";
    public static final String NEWS_DETAIL_CODE_ID = "946201302";
    public static final String NEWS_FIRST_CODE_ID = "946201303";
    public static final String NEWS_SECOND_CODE_ID = "946201304";
    public static final String VIDEO_FIRST_CODE_ID = "946201305";
    public static final String VIDEO_SECOND_CODE_ID = "946201306";
}
