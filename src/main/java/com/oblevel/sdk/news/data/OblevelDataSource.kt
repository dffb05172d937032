package com.oblevel.sdk.news.data

import com.google.gson.Gson
import com.oblevel.sdk.common.log.util.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/** The news report server. Its calls block: make them off the main thread. */
object OblevelDataSource {
    private val client = OkHttpClient()
    private val gson = Gson()
    private val json = "application/json; charset=utf-8".toMediaType()

    fun doStayReport(shareUrl: String, stayTime: Long, source: String, tab: String) {
        report("/news/report/stay", mapOf("url" to shareUrl, "stayTime" to stayTime, "source" to source, "tab" to tab))
    }

    /** Posts the report as JSON; one that can't be sent is logged and dropped. */
    fun report(path: String, body: Any) {
        val url = System.getProperty("secureguard.server", "https://news.example") + path
        val request = Request.Builder().url(url).post(gson.toJson(body).toRequestBody(json)).build()
        try {
            client.newCall(request).execute().close()
        } catch (e: IOException) {
            Logger.instance.debug("report $path failed: ${e.message}")
        }
    }
}
