package com.oblevel.sdk.news.data.model.oblevel

import androidx.annotation.Keep

/** 广告行为上报: one ad's request, show or click in a channel, with the request's result. */
@Keep
data class OblevelAdActionRequest(
    val channel: String,
    val adver: Adver,
    val result: ReportResult? = null,
) {
    /** 广告类型 */
    enum class Type {
        FLOW,
    }

    /** The ad the action concerns; count is how many ads a request brought. */
    @Keep
    data class Adver(
        val count: Int = 1,
        val adSource: String,
        val type: Type,
        val channelId: String = "",
        val orderId: Int = 0,
        val advAppId: String = "",
        val adId: String = "",
        val tagId: String = "",
    )
}
