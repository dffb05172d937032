package com.oblevel.sdk.news.utils.gson

/** An enum constant serialised by its value. */
interface HasValue<T> {
	val value: T
}
