package com.oblevel.sdk.news.utils

/** The value's text, or "" for null. */
fun Any?.toStringX(): String = this?.toString() ?: ""
