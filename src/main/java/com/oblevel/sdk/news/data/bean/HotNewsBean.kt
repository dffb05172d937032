/*
 * Models a news item from the hot-news source, adding hotNumber to the fields it passes up to
 * NewsBean. The superclass call fixes newsSource to HOT_NEWS and isAd to false, so this item's
 * show and click reports take NewsBean's non-ad path.
 */
package com.oblevel.sdk.news.data.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 * displayType is declared var here, so it can be reassigned after the item is built.
 */
@Keep
@Parcelize
data class HotNewsBean(
    override val id: String,
    override val title: String,
    override val abstract: String?,
    override val source: String,
    override var displayType: BaseBean.DisplayType,
    override val channelType: TabBean.ChannelType,
    override val newsTab: String,
    override val detailUrl: String,
    override val images: List<String>,
    override val timestamp: Long,
    override val shareUrl: String,
    val hotNumber: Int,
) : NewsBean(
    id = id,
    title = title,
    abstract = abstract,
    source = source,
    newsSource = NewsSource.HOT_NEWS,
    displayType = displayType,
    channelType = channelType,
    newsTab = newsTab,
    dislikeReasonList = listOf(),
    duration = 0,
    playCount = 0,
    detailUrl = detailUrl,
    images = images,
    timestamp = timestamp,
    shareUrl = shareUrl,
    appId = "",
    isVideo = false,
    isAd = false
), Parcelable
