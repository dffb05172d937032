/*
 * Gson writes these into report bodies by name, such as "SUCCESS".
 */
package com.oblevel.sdk.news.data.model.oblevel

/** 请求结果 */
enum class ReportResult {
    SUCCESS,
    FAIL,
}
