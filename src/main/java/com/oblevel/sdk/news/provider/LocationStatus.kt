package com.oblevel.sdk.news.provider

/** How the city was found: located from a screen (activity), located in the background, or not. */
enum class LocationStatus {
    ACTIVITY_SUCCESS,
    SUCCESS,
    FAILED,
}
