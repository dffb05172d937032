package com.oblevel.sdk.news.data.bean

/**
 * The base of the news items: what the list shows, and the show, click and stay hooks that send
 * the item's reports.
 */
abstract class NewsBaseBean(
    open val id: String,
    open val title: String,
    open val abstract: String?,
    open val source: String,
    open val newsSource: NewsBean.NewsSource,
    override val displayType: BaseBean.DisplayType,
    open val channelType: TabBean.ChannelType,
    open val newsTab: String,
    open val dislikeReasonList: List<String>,
    open val duration: Int,
    open val playCount: Int,
    open val detailUrl: String,
    open val images: List<String>,
    open val timestamp: Long,
    open val shareUrl: String,
    open val appId: String,
    open val isVideo: Boolean,
    open val isAd: Boolean,
) : BaseBean {
    abstract var showed: Boolean
    abstract var clicked: Boolean
    abstract var index: Int

    abstract fun onShow()

    abstract fun onClick()

    abstract fun onStay(stayTime: Long)
}
