package com.oblevel.sdk.news.data.model.oblevel

import androidx.annotation.Keep

/** 热点新闻 API 响应 */
@Keep
data class HotNewsResponse(
    val list: List<HotItem>,
)
