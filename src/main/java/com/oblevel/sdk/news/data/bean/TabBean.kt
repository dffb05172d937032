package com.oblevel.sdk.news.data.bean

/** A channel tab of the news page. */
class TabBean {

    /** What the channel shows. */
    enum class ChannelType {
        NEWS,
        VIDEO,
        HOT_NEWS,
    }
}
