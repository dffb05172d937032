package com.oblevel.sdk.news.data.model.oblevel

import androidx.annotation.Keep

/** 热点条目 */
@Keep
data class HotItem(
    val id: String,
    val createTime: Long,
    val title: String,
    val brief: String,
    val hotNumber: Int,
    val schema: String,
    val img: String,
    val source: String,
)
