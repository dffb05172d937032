/*
 * Checks that TabLayoutSharedPreferences commits through its editor to the file named
 * TAB_PREFERENCE_NAME and reads the same value back through its own handle.
 */
package com.oblevel.sdk.news.view.FlycoTabLayout

import android.content.Context
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TabLayoutSharedPreferencesTest {

    @Test
    fun opensTheChannelTabPreferences() {
        val app = RuntimeEnvironment.getApplication()
        // Utils gets the application before TabLayoutSharedPreferences is first touched.
        Utils.init(app)
        TabLayoutSharedPreferences.sharedPreferenceEditor.putString("tabs", "news,video").commit()
        assertEquals("news,video", app.getSharedPreferences(TAB_PREFERENCE_NAME, Context.MODE_PRIVATE).getString("tabs", null))
        assertEquals("news,video", TabLayoutSharedPreferences.sharedPreference.getString("tabs", null))
    }
}
