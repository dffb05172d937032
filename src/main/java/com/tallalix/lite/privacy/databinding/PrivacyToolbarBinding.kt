/*
 * bind takes an inflated privacy_toolbar root and finds its navigation button and title, so
 * callers reach these views through typed fields rather than repeated lookups.
 */
package com.tallalix.lite.privacy.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.tallalix.lite.privacy.R

/**
 * View binding of layout privacy_toolbar, written by hand (there is no binding compiler here).
 */
class PrivacyToolbarBinding private constructor(
    private val rootView: LinearLayout,
    val navigationButton: ImageView,
    val titleView: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun bind(rootView: View): PrivacyToolbarBinding = PrivacyToolbarBinding(
            rootView as LinearLayout,
            ViewCompat.requireViewById(rootView, R.id.navigation_button),
            ViewCompat.requireViewById(rootView, R.id.title_view)
        )
    }
}
