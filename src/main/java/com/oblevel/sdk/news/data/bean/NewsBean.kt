/*
 * Holds one news or ad item in a feed and sends analytics when it is shown, clicked or viewed for
 * a while. Each callback branches on isAd: ad items build an OblevelAdActionRequest.Adver from
 * newsSource, id and appId and report it under newsTab, while other items report by newsSource and
 * shareUrl. showed, clicked and index are mutable state kept on the item. NewsSource pairs each
 * source with a string value, and toNewsSource maps that string back.
 */
package com.oblevel.sdk.news.data.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.oblevel.sdk.news.data.OblevelDataSource
import com.oblevel.sdk.news.data.model.oblevel.OblevelAdActionRequest
import com.oblevel.sdk.news.utils.AnalyticsUtil

import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
@Parcelize
open class NewsBean(
    override val id: String,
    override val title: String,
    override val abstract: String?,
    override val source: String,
    override val newsSource: NewsSource,
    override val displayType: BaseBean.DisplayType,
    override val channelType: TabBean.ChannelType,
    override val newsTab: String,
    override val dislikeReasonList: List<String>,
    override val duration: Int = 0,
    override val playCount: Int = 0,
    override val detailUrl: String,
    override val images: List<String>,
    override val timestamp: Long,
    override val shareUrl: String,
    override val appId: String,
    override val isVideo: Boolean = false,
    override val isAd: Boolean = false,
    override var showed: Boolean = false,
    override var clicked: Boolean = false,
    override var index: Int = 0
) : NewsBaseBean(
    id, title, abstract, source, newsSource, displayType, channelType, newsTab, dislikeReasonList,
    duration, playCount, detailUrl, images, timestamp, shareUrl, appId, isVideo, isAd
), Parcelable{

    /**
     * Ad impressions send index as orderId, so the report carries whatever index holds at the
     * call, 0 unless it was changed.
     */
    override fun onShow() {
        if (isAd) {
            AnalyticsUtil.doAdShowReport(
                ad = OblevelAdActionRequest.Adver(
                    adSource = newsSource.value,
                    channelId = id,
                    type = OblevelAdActionRequest.Type.FLOW,
                    orderId = index,
                    advAppId = appId
                ),
                channel = newsTab
            )
        } else {
            AnalyticsUtil.doShowReport(newsSource, shareUrl)
        }
    }

    override fun onClick() {
        if (isAd) {
            // Unlike the ad impression report, the ad click report passes no orderId.
            AnalyticsUtil.doAdClickReport(
                ad = OblevelAdActionRequest.Adver(
                    adSource = newsSource.value,
                    channelId = id,
                    type = OblevelAdActionRequest.Type.FLOW,
                    advAppId = appId
                ),
                channel = newsTab
            )
        } else {
            // Non-ad clicks also send newsTab, which the non-ad show report leaves out.
            AnalyticsUtil.doClickReport(newsSource, shareUrl, newsTab)
        }
    }

    override fun onStay(stayTime: Long) {
        // The report runs in a GlobalScope coroutine on the IO dispatcher, so onStay returns at
        // once and the work is not tied to any lifecycle. The isAd check sits inside the
        // coroutine, so ad items launch it but report nothing.
        GlobalScope.launch(Dispatchers.IO) {
            if (!isAd) {
                OblevelDataSource.doStayReport(shareUrl,stayTime,newsSource.value,newsTab)
            }
        }
    }

    /**
     * value is the string passed as the source in reports and the key that toNewsSource matches.
     */
    enum class NewsSource(val value: String) {
        BYTEDANCE("toutiao"),
        BAIDU("baidu"),
        BYTEDANCE_DSP("ttvideo"),
        BAIDU_CPU("baidusdk"),
        HOT_NEWS("reliao"),
    }
}

/**
 * Matching is exact and case-sensitive, so "Baidu" returns null, as does any string not listed.
 */
fun String.toNewsSource(): NewsBean.NewsSource? {
    return when(this) {
        "toutiao" -> NewsBean.NewsSource.BYTEDANCE
        "baidu" -> NewsBean.NewsSource.BAIDU
        "ttvideo" -> NewsBean.NewsSource.BYTEDANCE_DSP
        "baidusdk" -> NewsBean.NewsSource.BAIDU_CPU
        "reliao" -> NewsBean.NewsSource.HOT_NEWS
        else -> null
    }
}
