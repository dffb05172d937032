/*
 * Creates the Bytedance DP content widgets (draw video feed, single-tab news feed and grid)
 * through the DPSdk widget factory, and wires analytics into their callbacks. Each public
 * get*Widget method fills a params builder and hands it to a private builder method. The caller's
 * listener is wrapped so that every overridden callback is logged at debug level and then
 * forwarded. Each widget also gets a DPAdListener that reports ad requests, shows and clicks
 * through AnalyticsUtil, tagged with the caller's newsTab. DPNewsListener also reports news item
 * clicks and the start, failure and success of feed requests.
 */
package com.oblevel.sdk.news.utils

import com.oblevel.sdk.common.log.util.Logger

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.DPWidgetGridParams
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPGridListener
import com.bytedance.sdk.dp.IDPNewsListener
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.oblevel.sdk.news.data.bean.AdBean
import com.oblevel.sdk.news.data.bean.NewsBean
import com.oblevel.sdk.news.data.model.oblevel.ReportResult
import com.oblevel.sdk.news.data.model.oblevel.OblevelAdActionRequest

object BytedanceDpUtils {
    /**
     * The getter calls DPSdk.factory() on every access, so this object never keeps its own
     * reference to the factory.
     */
    private val factory: IDPWidgetFactory
        get() = DPSdk.factory()

    private fun buildGridWidget(params: DPWidgetGridParams): IDPWidget {
        return factory.createGrid(params)
    }

    private fun buildDrawWidget(params: DPWidgetDrawParams): IDPWidget {
        return factory.createDraw(params)
    }

    private fun buildNewsOneTabWidget(params: DPWidgetNewsParams): IDPWidget {
        return factory.createNewsOneTab(params)
    }

    /**
     * Builds the draw video widget with its close button hidden and the ad offset taken from
     * SdkAppInstance.bytedanceAdOffset. Only the five overridden draw callbacks reach the caller's
     * listener; any other IDPDrawListener callback keeps the base behaviour.
     */
    fun getDrawWidget(
        newsTab: String,
        codeId: String,
        listener: IDPDrawListener
    ): IDPWidget {
        val params = DPWidgetDrawParams.obtain()
            .adCodeId(codeId)
            .hideClose(true, null)
            .adOffset(SdkAppInstance.bytedanceAdOffset)
            .listener(object : IDPDrawListener() {
                override fun onDPPageChange(position: Int) {
                    Logger.instance.debug("onDPPageChange: $position")
                    listener.onDPPageChange(position)
                }

                override fun onDPVideoOver(map: Map<String, Any>) {
                    Logger.instance.debug("onDPVideoOver")
                    listener.onDPVideoOver(map)
                }

                override fun onDPVideoPlay(map: Map<String, Any>) {
                    Logger.instance.debug("onDPVideoPlay")
                    listener.onDPVideoPlay(map)
                }

                override fun onDPClose() {
                    Logger.instance.debug("onDPClose")
                    listener.onDPClose()
                }

                override fun onDPRefreshFinish() {
                    Logger.instance.debug("onDPRefreshFinish")
                    listener.onDPRefreshFinish()
                }
            })
            .adListener(DPAdListener(newsTab))
        return buildDrawWidget(params)
    }

    /**
     * Builds the single-tab news widget, taking six separate ad code ids (list, related, first and
     * second news, first and second video) plus the channel category. The caller's listener is
     * wrapped in DPNewsListener, so feed requests and item clicks are also reported under newsTab.
     */
    fun getNewsOneTabWidget(
        newsTab: String,
        channel: String,
        selfCodeId: String,
        detailCodeId: String,
        news1CodeId: String,
        news2CodeId: String,
        video1CodeId: String,
        video2CodeId: String,
        listener: IDPNewsListener,
    ): IDPWidget {
        val params = DPWidgetNewsParams.obtain()
            .adNewsListCodeId(selfCodeId)
            .adRelatedCodeId(detailCodeId)
            .adNewsFirstCodeId(news1CodeId)
            .adNewsSecondCodeId(news2CodeId)
            .adVideoFirstCodeId(video1CodeId)
            .adVideoSecondCodeId(video2CodeId)
            .channelCategory(channel)
            .listener(DPNewsListener(newsTab, listener))
            .adListener(DPAdListener(newsTab))
        return buildNewsOneTabWidget(params)
    }

    /**
     * Builds the grid widget with gridCodeId for grid ads and drawCodeId for draw ads. Only item
     * clicks and refresh completion are logged and forwarded; other grid callbacks are not passed
     * on.
     */
    fun getGridWidget(
        newsTab: String,
        gridCodeId: String,
        drawCodeId: String,
        listener: IDPGridListener,
    ): IDPWidget {
        val params = DPWidgetGridParams.obtain()
            .adGridCodeId(gridCodeId)
            .adDrawCodeId(drawCodeId)
            .listener(object : IDPGridListener() {
                override fun onDPGridItemClick(map: Map<String, Any>) {
                    Logger.instance.debug("onDPGridItemClick")
                    listener.onDPGridItemClick(map)
                }

                override fun onDPRefreshFinish() {
                    Logger.instance.debug("onDPRefreshFinish")
                    listener.onDPRefreshFinish()
                }
            })
            .adListener(DPAdListener(newsTab))
        return buildGridWidget(params)
    }

    /**
     * Each override first logs the event, then forwards it unchanged to the wrapped listener.
     * Reporting comes after forwarding, so an exception thrown by the wrapped listener skips the
     * report.
     */
    class DPNewsListener(
        val newsTab: String,
        val listener: IDPNewsListener
    ) : IDPNewsListener() {
        override fun onDPVideoPlay(map: MutableMap<String, Any>?) {
            Logger.instance.debug("onDPVideoPlay")
            listener.onDPVideoPlay(map)
        }

        override fun onDPVideoPause(map: MutableMap<String, Any>?) {
            Logger.instance.debug("onDPVideoPause")
            listener.onDPVideoPause(map)
        }

        override fun onDPVideoContinue(map: MutableMap<String, Any>?) {
            Logger.instance.debug("onDPVideoContinue")
            listener.onDPVideoContinue(map)
        }

        override fun onDPVideoOver(map: MutableMap<String, Any>?) {
            Logger.instance.debug("onDPVideoOver")
            listener.onDPVideoOver(map)
        }

        override fun onDPNewsItemClick(map: MutableMap<String, Any>?) {
            Logger.instance.debug("onDPNewsItemClick")
            listener.onDPNewsItemClick(map)

            (map?.get("group_id") as? String)?.let {
                // A click is reported only when "group_id" holds a String. A numeric id, such as a
                // Long, fails the safe cast, and no report is sent.
                AnalyticsUtil.doClickReport(NewsBean.NewsSource.BYTEDANCE_DSP, it, newsTab)
            }
        }

        override fun onDPNewsDetailEnter(map: MutableMap<String, Any>?) {
            Logger.instance.debug("onDPNewsDetailEnter")
            listener.onDPNewsDetailEnter(map)
        }

        override fun onDPNewsDetailExit(map: MutableMap<String, Any>?) {
            Logger.instance.debug("onDPNewsDetailExit")
            listener.onDPNewsDetailExit(map)
        }

        override fun onDPNewsScrollTop(map: MutableMap<String, Any>?) {
            Logger.instance.debug("onDPNewsScrollTop")
            listener.onDPNewsScrollTop(map)
        }

        override fun onDPRefreshFinish() {
            Logger.instance.debug("onDPRefreshFinish")
            listener.onDPRefreshFinish()
        }

        override fun onDPRequestFail(errorCode: Int, errorMsg: String?, map: MutableMap<String, Any>?) {
            Logger.instance.debug("onDPRequestFail")
            listener.onDPRequestFail(errorCode, errorMsg, map)

            // A failure is reported with FAIL and no item count; the error code and message are
            // not included in the report.
            AnalyticsUtil.doRequestReport(
                NewsBean.NewsSource.BYTEDANCE_DSP,
                tab = newsTab,
                success = ReportResult.FAIL
            )
        }

        override fun onDPRequestStart(map: MutableMap<String, Any>?) {
            Logger.instance.debug("onDPRequestStart")
            listener.onDPRequestStart(map)

            // The start event passes only the source and the tab; every other argument takes
            // AnalyticsUtil's default.
            AnalyticsUtil.doRequestReport(
                NewsBean.NewsSource.BYTEDANCE_DSP,
                tab = newsTab
            )
        }

        override fun onDPRequestSuccess(p0: MutableList<MutableMap<String, Any>>?) {
            Logger.instance.debug("onDPRequestSuccess")
            listener.onDPRequestSuccess(p0)

            // The count is the size of the returned list, for example 10 items gives 10, or null
            // when the SDK passes a null list.
            AnalyticsUtil.doRequestReport(
                NewsBean.NewsSource.BYTEDANCE_DSP,
                p0?.size,
                tab = newsTab,
                success = ReportResult.SUCCESS
            )
        }
    }

    /**
     * The ad playback callbacks and onDPAdFillFail are left empty. Request, show and click events
     * are reported as FLOW ads from the BYTEDANCE source, keyed by the "ad_id" string in the map.
     * An event whose map lacks that string is dropped silently.
     */
    class DPAdListener(val newsTab: String) : IDPAdListener() {
        override fun onDPAdPlayStart(map: MutableMap<String, Any>?) {

        }

        override fun onDPAdPlayContinue(map: MutableMap<String, Any>?) {

        }

        override fun onDPAdPlayPause(map: MutableMap<String, Any>?) {

        }

        override fun onDPAdPlayComplete(map: MutableMap<String, Any>?) {

        }

        /**
         * The request is reported with a count of 0 and no result argument, because no ads have
         * been returned at this point.
         */
        override fun onDPAdRequest(map: Map<String, Any>?) {
            (map?.get("ad_id") as? String)?.let {
                AnalyticsUtil.doAdRequestReport(
                    OblevelAdActionRequest.Adver(0, type = OblevelAdActionRequest.Type.FLOW, adId = it, adSource = AdBean.AdSource.BYTEDANCE.value),
                    newsTab
                )
            }

        }

        /**
         * The result is chosen by "ad_count". For example, 3 reports SUCCESS with Adver(3, ...). A
         * value of 0 or below reports FAIL with a count of 0. A missing or non-Int ad_count
         * reports nothing at all.
         */
        override fun onDPAdRequestSuccess(map: Map<String, Any>?) {
            (map?.get("ad_id") as? String)?.let {
                (map["ad_count"] as? Int)?.let { adCount ->
                    if(adCount > 0) {
                        AnalyticsUtil.doAdRequestReport(
                            OblevelAdActionRequest.Adver(adCount, type = OblevelAdActionRequest.Type.FLOW, adId = it, adSource = AdBean.AdSource.BYTEDANCE.value),
                            newsTab,
                            ReportResult.SUCCESS
                        )
                    } else {
                        AnalyticsUtil.doAdRequestReport(
                            OblevelAdActionRequest.Adver(0, type = OblevelAdActionRequest.Type.FLOW, adId = it, adSource = AdBean.AdSource.BYTEDANCE.value),
                            newsTab,
                            ReportResult.FAIL
                        )
                    }
                }
            }
        }

        /**
         * Only the ad id is reported with FAIL; the SDK error code p0 and message p1 are not used.
         */
        override fun onDPAdRequestFail(p0: Int, p1: String?, map: Map<String, Any>?) {
            (map?.get("ad_id") as? String)?.let {
                AnalyticsUtil.doAdRequestReport(
                    OblevelAdActionRequest.Adver(0, type = OblevelAdActionRequest.Type.FLOW, adId = it, adSource = AdBean.AdSource.BYTEDANCE.value),
                    newsTab,
                    ReportResult.FAIL
                )
            }
        }

        override fun onDPAdFillFail(map: Map<String, Any>?) {

        }

        /**
         * A show is reported only when both "ad_id" and "open_ad_tag_id" are Strings; the tag id
         * is passed as tagId. No count is given, so Adver's default count is used.
         */
        override fun onDPAdShow(map: Map<String, Any>?) {
            (map?.get("ad_id") as? String)?.let { adId ->
               (map["open_ad_tag_id"] as? String)?.let { tagId ->
                   AnalyticsUtil.doAdShowReport(
                       OblevelAdActionRequest.Adver(type = OblevelAdActionRequest.Type.FLOW, adId = adId, adSource = AdBean.AdSource.BYTEDANCE.value, tagId = tagId),
                       newsTab
                   )
               }
            }
        }

        /**
         * A click needs the same two string keys as a show; without either key, nothing is
         * reported.
         */
        override fun onDPAdClicked(map: Map<String, Any>?) {
            (map?.get("ad_id") as? String)?.let { adId ->
                (map["open_ad_tag_id"] as? String)?.let { tagId ->
                    AnalyticsUtil.doAdClickReport(
                        OblevelAdActionRequest.Adver(type = OblevelAdActionRequest.Type.FLOW, adId = adId, adSource = AdBean.AdSource.BYTEDANCE.value, tagId = tagId),
                        newsTab
                    )
                }
            }
        }
    }
}
