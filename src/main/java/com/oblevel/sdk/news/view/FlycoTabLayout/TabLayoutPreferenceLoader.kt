/*
 * Both functions open the channel tabs' private preferences file of the app that Utils holds; the
 * editor's changes are kept only after apply or commit.
 */
package com.oblevel.sdk.news.view.FlycoTabLayout

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/** The preferences file of the channel tabs. */
const val TAB_PREFERENCE_NAME = "news_channel_tab"

fun loadSharedPreference(): SharedPreferences =
    Utils.getApp().getSharedPreferences(TAB_PREFERENCE_NAME, Context.MODE_PRIVATE)

fun loadSharedPreferenceEditor(): SharedPreferences.Editor = loadSharedPreference().edit()
