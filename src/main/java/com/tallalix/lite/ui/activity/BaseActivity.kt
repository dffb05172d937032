/*
 * Base for the app's activities: onCreate asks for dark status-bar and navigation-bar icons, then
 * runs five overridable hooks in a fixed order, each empty by default.
 */
package com.tallalix.lite.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Lets the activity show above the lock screen; API 29 and up calls setShowWhenLocked, older
     * versions add the deprecated window flag.
     */
    fun enableShowWhenLocked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.setShowWhenLocked(true)
        } else {
            @Suppress("DEPRECATION")
            this.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }
    }

    /**
     * Initiate the Activity
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowInsetsControllerCompat(
            window,
            this.window.decorView
        ).isAppearanceLightStatusBars = true

        WindowInsetsControllerCompat(
            window,
            this.window.decorView
        ).isAppearanceLightNavigationBars = true

        // initExtras runs first and initViews last, so state set in initExtras, such as a view
        // binding, is ready when initViews reads it.
        initExtras(savedInstanceState)
        initToolbar()
        initListeners()
        initData()
        initViews()
    }

    open fun initExtras(savedInstanceState: Bundle?) = Unit

    open fun initToolbar() = Unit

    open fun initListeners() = Unit

    open fun initData() = Unit

    open fun initViews() = Unit
}
