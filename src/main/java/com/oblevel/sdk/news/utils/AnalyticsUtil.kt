package com.oblevel.sdk.news.utils

import com.oblevel.sdk.news.data.OblevelDataSource
import com.oblevel.sdk.news.data.bean.NewsBean
import com.oblevel.sdk.news.data.model.oblevel.OblevelAdActionRequest
import com.oblevel.sdk.news.data.model.oblevel.ReportResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The news and ad reports, sent to the news report server in GlobalScope so that callers on the
 * main thread don't wait for them. A report without a result (success) is the request's start.
 */
object AnalyticsUtil {

    fun doShowReport(source: NewsBean.NewsSource, url: String) {
        send("/news/report/show", mapOf("source" to source.value, "url" to url))
    }

    fun doClickReport(source: NewsBean.NewsSource, url: String, tab: String) {
        send("/news/report/click", mapOf("source" to source.value, "url" to url, "tab" to tab))
    }

    fun doRequestReport(source: NewsBean.NewsSource, count: Int? = null, tab: String, success: ReportResult? = null) {
        send("/news/report/request", mapOf("source" to source.value, "count" to count, "tab" to tab, "result" to success))
    }

    fun doAdRequestReport(ad: OblevelAdActionRequest.Adver, channel: String, success: ReportResult? = null) {
        send("/news/report/ad/request", OblevelAdActionRequest(channel, ad, success))
    }

    fun doAdShowReport(ad: OblevelAdActionRequest.Adver, channel: String) {
        send("/news/report/ad/show", OblevelAdActionRequest(channel, ad))
    }

    fun doAdClickReport(ad: OblevelAdActionRequest.Adver, channel: String) {
        send("/news/report/ad/click", OblevelAdActionRequest(channel, ad))
    }

    private fun send(path: String, body: Any) {
        GlobalScope.launch(Dispatchers.IO) {
            OblevelDataSource.report(path, body)
        }
    }
}
