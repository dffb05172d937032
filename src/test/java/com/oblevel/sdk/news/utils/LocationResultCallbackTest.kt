/*
 * Runs LocationResultCallback under Robolectric and reads back the four preference keys it writes.
 * With false, a trailing 市 is dropped and the name goes into location_city, select_city and city
 * with status SUCCESS. With true, select_city keeps its earlier value and the status is
 * ACTIVITY_SUCCESS. A blank name records FAILED and leaves location_city unset.
 */
package com.oblevel.sdk.news.utils

import android.content.Context
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocationResultCallbackTest {
    private val preferences
        get() = RuntimeEnvironment.getApplication().getSharedPreferences(Preference.FILE_NAME, Context.MODE_PRIVATE)

    @Before
    fun startApp() {
        // Utils needs the application before the callback runs, and Robolectric gives each test a
        // new one, so this runs before every test.
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun storesTheCityLessItsUnitSuffixAndItsStatus() {
        LocationResultCallback(false).onResult("深圳市")
        assertEquals(listOf("深圳", "深圳", "深圳", "SUCCESS"), stored())

        // located from a screen: the selected city stays; a unit inside the name is kept
        LocationResultCallback(true).onResult("市桥")
        // "市桥" starts with 市 but does not end with it, so nothing is removed; select_city is still
        // "深圳" from the first call.
        assertEquals(listOf("市桥", "深圳", "市桥", "ACTIVITY_SUCCESS"), stored())
    }

    @Test
    fun aBlankNameStoresFailed() {
        LocationResultCallback(false).onResult(" ")
        assertEquals("FAILED", preferences.getString("city_status", null))
        assertNull(preferences.getString("location_city", null))
    }

    /**
     * Values come in the order the assertions list them; a key that was never written reads as
     * null.
     */
    private fun stored() = listOf("location_city", "select_city", "city", "city_status").map { preferences.getString(it, null) }
}
