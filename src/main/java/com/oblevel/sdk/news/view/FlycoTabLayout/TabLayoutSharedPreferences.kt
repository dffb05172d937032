/*
 * Holds a SharedPreferences and its editor. Each is created lazily on first access, and the same
 * instance is returned after that.
 */
package com.oblevel.sdk.news.view.FlycoTabLayout

import android.content.SharedPreferences

/**
 * Function: 栏目文件
 */
object TabLayoutSharedPreferences {

    val sharedPreference: SharedPreferences by lazy {
        loadSharedPreference()
    }

    val sharedPreferenceEditor: SharedPreferences.Editor by lazy {
        loadSharedPreferenceEditor()
    }

}
