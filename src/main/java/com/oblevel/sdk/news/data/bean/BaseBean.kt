package com.oblevel.sdk.news.data.bean

/** An item of the news list. */
interface BaseBean {
    val displayType: DisplayType

    /** How the list lays the item out. */
    enum class DisplayType {
        TEXT,
        SMALL_IMAGE,
        LARGE_IMAGE,
        THREE_IMAGES,
        VIDEO,
    }
}
