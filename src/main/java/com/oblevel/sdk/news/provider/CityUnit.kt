package com.oblevel.sdk.news.provider

/** The administrative units that end a city's name, longer ones first. */
fun getCityUnit(): Iterable<String> = listOf("自治州", "地区", "市", "区", "县")
