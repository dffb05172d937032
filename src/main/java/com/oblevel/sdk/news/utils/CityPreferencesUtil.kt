package com.oblevel.sdk.news.utils

import com.oblevel.sdk.news.provider.LocationStatus

/** The city of the news page and how it was found. */
object CityPreferencesUtil {
    private var city by Preference("city", "")
    private var cityStatus by Preference("city_status", "")

    fun setCity(status: LocationStatus, city: String = "") {
        this.city = city
        cityStatus = status.name
    }
}
