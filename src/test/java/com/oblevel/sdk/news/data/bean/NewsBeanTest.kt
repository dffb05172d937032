/*
 * Checks that a NewsBean ad and a HotNewsBean each send their own show, click and stay reports to
 * the stub server, and with which bodies. The test fires show, click and stay on both beans, polls
 * until five report requests have arrived, and then compares each body in full.
 */
package com.oblevel.sdk.news.data.bean

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NewsBeanTest {

    @Test
    fun adsAndNewsItemsSendTheirOwnReports() {
        StubServer.start()
        StubServer.clear()
        val ad = NewsBean(
            id = "ad7", title = "t", abstract = null, source = "s", newsSource = NewsBean.NewsSource.BYTEDANCE_DSP,
            displayType = BaseBean.DisplayType.LARGE_IMAGE, channelType = TabBean.ChannelType.NEWS, newsTab = "find",
            dislikeReasonList = listOf(), detailUrl = "d", images = listOf(), timestamp = 1L, shareUrl = "https://n/ad7",
            appId = "app9", isAd = true, index = 4
        )
        val hot = HotNewsBean(
            "h1", "hot", null, "s", BaseBean.DisplayType.TEXT, TabBean.ChannelType.HOT_NEWS, "hot", "d", listOf(), 2L,
            "https://n/h1", 99
        )
        ad.onShow()
        ad.onClick()
        ad.onStay(5000)
        hot.onShow()
        hot.onClick()
        hot.onStay(7000)

        // Polls every 100 ms for about 10 s at most until five report requests are in; the final
        // count check then fails on a sixth.
        for (i in 0 until 100) {
            if (StubServer.requests("/news/report/").size >= 5) break
            Thread.sleep(100)
        }
        // The ad block shared by both ad bodies, left open so each assertion appends its own
        // orderId and ids.
        val adver = """{"count":1,"adSource":"ttvideo","type":"FLOW","channelId":"ad7","""
        // The show report sends the bean's index 4 as orderId, while the click report below sends
        // 0.
        assertEquals("""{"channel":"find","adver":$adver"orderId":4,"advAppId":"app9","adId":"","tagId":""}}""", body("/news/report/ad/show"))
        assertEquals("""{"channel":"find","adver":$adver"orderId":0,"advAppId":"app9","adId":"","tagId":""}}""", body("/news/report/ad/click"))
        // The hot item's show report has no tab, unlike its click and stay reports.
        assertEquals("""{"source":"reliao","url":"https://n/h1"}""", body("/news/report/show"))
        assertEquals("""{"source":"reliao","url":"https://n/h1","tab":"hot"}""", body("/news/report/click"))
        // the ad's stay is not reported
        assertEquals("""{"url":"https://n/h1","stayTime":7000,"source":"reliao","tab":"hot"}""", body("/news/report/stay"))
        assertEquals(5, StubServer.requests("/news/report/").size)
    }

    /**
     * single() fails when the path received no request or more than one, so each report is checked
     * to have been sent exactly once.
     */
    private fun body(path: String): String = StubServer.requests(path).single().body
}
