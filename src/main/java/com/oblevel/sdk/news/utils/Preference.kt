/*
 * Each read and write goes to the private SharedPreferences file oblevel_news of the app that
 * Utils holds. A read's type is picked from the default, a write's from the value.
 */
package com.oblevel.sdk.news.utils

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A value kept under name in the news kit's preferences, read and written through delegation. */
class Preference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(preferences()) {
        // The branch follows default, not T: Preference("city", "") reads a String. A null
        // default, or one of another type such as Float, throws.
        when (default) {
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Long -> getLong(name, default)
            is Boolean -> getBoolean(name, default)
            else -> throw IllegalArgumentException("unsupported preference type")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // apply updates the stored value in memory at once and writes to disk in the background.
        // An unsupported value throws before apply, so nothing is stored.
        with(preferences().edit()) {
            when (value) {
                is String -> putString(name, value)
                is Int -> putInt(name, value)
                is Long -> putLong(name, value)
                is Boolean -> putBoolean(name, value)
                else -> throw IllegalArgumentException("unsupported preference type")
            }
        }.apply()
    }

    /**
     * The preferences are looked up on each access, so the delegate holds no Context of its own.
     */
    private fun preferences(): SharedPreferences =
        Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    companion object {
        const val FILE_NAME = "oblevel_news"
    }
}
