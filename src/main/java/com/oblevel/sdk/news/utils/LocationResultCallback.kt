/*
 * Handles the city name from a location lookup. A non-blank name has the first matching
 * administrative unit suffix from getCityUnit() removed, and the result is stored as
 * "location_city". It is also stored as "select_city", but only when the callback is not for an
 * activity and no city has been selected yet. The result is then recorded through
 * CityPreferencesUtil with a success status. A null or blank name records FAILED instead.
 */
package com.oblevel.sdk.news.utils

import com.oblevel.sdk.common.log.util.Logger

import com.oblevel.sdk.news.provider.LocationStatus
import com.oblevel.sdk.news.provider.ResultCallback
import com.oblevel.sdk.news.provider.getCityUnit

class LocationResultCallback(private val isActivity: Boolean) : ResultCallback {

    override fun onResult(cityName: String?) {
        if (!cityName.isNullOrBlank()) {
            var currentCity: String = cityName
            // Strip the first matching administrative unit suffix from the city name
            for (i in getCityUnit()) {
                // The order of getCityUnit() matters, because the loop stops at the first unit the
                // name ends with.
                if (currentCity.endsWith(i)) {
                    currentCity = currentCity.substring(0, currentCity.length - i.length)
                    Logger.instance.debug("currentCity:$currentCity")
                    break
                }
            }
            var locationCity by Preference("location_city", "")
            // "location_city" is always overwritten with the latest trimmed name.
            locationCity = currentCity
            var selectCity by Preference("select_city", "")
            // An existing non-blank selection is never replaced here, so a city the user already
            // chose survives a new location result.
            if (!isActivity && selectCity.isBlank())
                selectCity = currentCity
            Logger.instance.debug("requestLocation$currentCity")
            // The status separates activity requests (ACTIVITY_SUCCESS) from other requests
            // (SUCCESS), while both store the same trimmed city.
            CityPreferencesUtil.setCity(
                if (isActivity) LocationStatus.ACTIVITY_SUCCESS else LocationStatus.SUCCESS,
                currentCity
            )
        } else {
            CityPreferencesUtil.setCity(LocationStatus.FAILED)
        }
    }
}
