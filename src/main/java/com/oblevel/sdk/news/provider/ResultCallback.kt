package com.oblevel.sdk.news.provider

/** Receives the located city's name, or null when none was found. */
interface ResultCallback {
    fun onResult(cityName: String?)
}
