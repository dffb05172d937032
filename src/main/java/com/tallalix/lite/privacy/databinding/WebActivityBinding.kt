/*
 * inflate builds web_activity and collects its views into one binding. The included toolbar is
 * bound through PrivacyToolbarBinding.bind, so its views are reached as toolbar.navigationButton
 * and toolbar.titleView. The caller attaches getRoot(), for example with setContentView.
 */
package com.tallalix.lite.privacy.databinding

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.tallalix.lite.privacy.R

/**
 * View binding of layout web_activity, written by hand (there is no binding compiler here).
 */
class WebActivityBinding private constructor(
    private val rootView: LinearLayout,
    val toolbar: PrivacyToolbarBinding,
    val web: WebView,
    val webLoadErrorIcon: ImageView,
    val webLoadErrorText: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {

        @JvmStatic
        fun inflate(inflater: LayoutInflater): WebActivityBinding {
            // Inflated with no parent, so the root's layout parameters from the XML are not
            // applied here; the cast fails if the layout's root is not a LinearLayout.
            val rootView = inflater.inflate(R.layout.web_activity, null, false) as LinearLayout
            // Each lookup throws IllegalArgumentException when its id is missing, so a changed
            // layout fails at inflation instead of later.
            return WebActivityBinding(
                rootView,
                PrivacyToolbarBinding.bind(ViewCompat.requireViewById(rootView, R.id.toolbar)),
                ViewCompat.requireViewById(rootView, R.id.web),
                ViewCompat.requireViewById(rootView, R.id.web_load_error_icon),
                ViewCompat.requireViewById(rootView, R.id.web_load_error_text)
            )
        }
    }
}
