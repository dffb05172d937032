package com.oblevel.sdk.news.data.bean

import com.oblevel.sdk.news.utils.gson.HasValue

/** An ad of the news list. */
class AdBean {

    /** The ad network; the value is sent as the source in ad reports. */
    enum class AdSource(override val value: String) : HasValue<String> {
        BYTEDANCE("toutiao"),
    }
}
