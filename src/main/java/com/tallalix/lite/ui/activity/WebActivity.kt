/*
 * Shows a web page and its toolbar title, both taken from intent extras, and puts an icon and
 * message over the page when loading cannot go ahead. BaseActivity.onCreate calls initExtras,
 * which builds the layout and listeners, then initViews, which sets the title and calls
 * loadWebContent; onNewIntent runs initViews again with the new extras. loadWebContent checks the
 * intent and the network, sets up settings and dark mode, then installs a WebViewClient that sets
 * hasLoadError on main-frame errors and shows the retry state when the page finishes. The toolbar
 * button and the back key step back through the WebView history before the activity is left.
 */
package com.tallalix.lite.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.WindowInsetsControllerCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.tallalix.lite.privacy.R
import com.tallalix.lite.privacy.databinding.WebActivityBinding

open class WebActivity : BaseActivity() {

    companion object {

        private const val webUrlKey = "web_url"

        private const val webTitleKey = "web_title"

        private const val ERROR_RETRY = 1

        private const val ERROR_NO_NETWORK = 2

        private const val ERROR_NULL_INTENT = 3

        /**
         * FLAG_ACTIVITY_SINGLE_TOP makes a WebActivity already on top get the new URL and title
         * through onNewIntent instead of a second instance.
         */
        fun start(context: Context, url: String, webTitle: String) {
            val intent = Intent(context, WebActivity::class.java)
                .putExtra(webUrlKey, url)
                .putExtra(webTitleKey, webTitle)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    /**
     * Set in initExtras; any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: WebActivityBinding

    /**
     * Set by onReceivedError for the main frame, cleared in onPageStarted, read in onPageFinished.
     */
    private var hasLoadError = false

    private fun onNavigationClick(v: View) {
        if (!this.goBackIfPossible()) {
            this.finish()
        }
    }

    /**
     * Get web-view loading device's net state.
     *
     * @param context Context
     * @return net state
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        // Returns false when there is no active network or it has no capabilities; otherwise it is
        // true only for Wi-Fi, cellular or Ethernet transports, so a Bluetooth-only link counts as
        // offline.
        val connectivityManager: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities: NetworkCapabilities =
            connectivityManager.getNetworkCapabilities(
                connectivityManager.activeNetwork ?: return false
            ) ?: return false

        return networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI
        ) || networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_CELLULAR
        ) || networkCapabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_ETHERNET
        )
    }

    private fun loadWebContent() {
        if (intent != null) {
            if (isNetworkAvailable(this)) {
                val url = intent.getStringExtra(webUrlKey)
                val setting = binding.web.settings

                // Enable java-script.
                setting.javaScriptEnabled = true

                // Enable Local-Storage.
                setting.domStorageEnabled = true

                // Keeps only the night bits of uiMode; for example 0x21 & 0x30 = 0x20, which is
                // UI_MODE_NIGHT_YES.
                val currentConfiguration = resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK

                // Algorithmic darkening is only turned on, in dark mode when supported; nothing
                // here turns it off in light mode.
                if (isDarkMode(this@WebActivity) && WebViewFeature.isFeatureSupported(
                        WebViewFeature.ALGORITHMIC_DARKENING
                    )
                ) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                        binding.web.settings,
                        true
                    )
                }

                // Older path for WebView versions that support FORCE_DARK, chosen from the same
                // night bits.
                @Suppress("DEPRECATION")
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    when (currentConfiguration) {
                        Configuration.UI_MODE_NIGHT_YES -> {
                            WebSettingsCompat.setForceDark(
                                setting,
                                WebSettingsCompat.FORCE_DARK_ON
                            )

                            // In night mode the page stays hidden until the 1000 ms post or
                            // onPageFinished, whichever comes first, makes it visible.
                            binding.web.visibility = View.INVISIBLE

                            binding.web.postDelayed({
                                showWebView()
                            }, 1000)
                        }

                        else -> {
                            WebSettingsCompat.setForceDark(
                                setting,
                                WebSettingsCompat.FORCE_DARK_OFF
                            )
                        }
                    }
                    // Sets which force dark web content darkening strategy will be used.
                    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
                        // The strategy is only set inside the FORCE_DARK branch, so it has no
                        // effect where FORCE_DARK is unsupported.
                        WebSettingsCompat.setForceDarkStrategy(
                            setting,
                            WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY
                        )
                    }
                }

                // A new client replaces the old one on each call, so retries from the error icon
                // never stack clients.
                binding.web.webViewClient = object : WebViewClient() {
                    // The page is made visible first; then, if a main-frame error was flagged and
                    // the activity is not finishing, showErrorState hides it again behind the
                    // retry overlay.
                    override fun onPageFinished(view: WebView, url: String) {
                        super.onPageFinished(view, url)
                        binding.web.visibility = View.VISIBLE
                        if (!isFinishing) {
                            if (hasLoadError) {
                                showErrorState(ERROR_RETRY)
                            }
                        }
                    }

                    // Clearing the flag and the overlay here is what removes the error state once
                    // a retry or a new navigation begins.
                    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        hasLoadError = false
                        binding.webLoadErrorText.visibility = View.GONE
                        binding.webLoadErrorIcon.visibility = View.GONE
                    }

                    // Returning false keeps every navigation inside this WebView instead of
                    // handing it to another app.
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        return false
                    }

                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError
                    ) {
                        // Only main-frame failures count; a failed image or script on an otherwise
                        // loaded page does not raise the retry state.
                        if (request.isForMainFrame) {
                            hasLoadError = true
                        }
                        super.onReceivedError(view, request, error)
                    }
                }

                // When the URL extra is missing, the settings and client are still set up, but
                // nothing loads and no error is shown.
                if (url != null)
                    binding.web.loadUrl(url)
            } else {
                // Offline, the WebView is left untouched in this call; tapping the icon runs the
                // whole check again.
                showErrorState(ERROR_NO_NETWORK)
            }
        } else {
            showErrorState(ERROR_NULL_INTENT)
        }
    }

    private fun showWebView() {
        binding.web.visibility = View.VISIBLE
    }

    /**
     * Display different types of web page loading error states.
     *
     * @param errorType Web page loading errors type.
     */
    private fun showErrorState(errorType: Int) {
        // Every error type hides the page and shows both the icon and the text; the when below
        // only picks their content.
        binding.web.visibility = View.INVISIBLE
        binding.webLoadErrorIcon.visibility = View.VISIBLE
        binding.webLoadErrorText.visibility = View.VISIBLE

        when (errorType) {
            ERROR_RETRY -> {
                binding.webLoadErrorIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.privacy_ic_refresh_network
                    )
                )
                binding.webLoadErrorText.text =
                    getString(R.string.privacy_load_failed_and_try_again)
            }

            ERROR_NO_NETWORK -> {
                binding.webLoadErrorIcon.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        R.drawable.privacy_ic_dismiss_network
                    )
                )
                binding.webLoadErrorText.text = getString(R.string.privacy_no_network)
            }

            // Only the text changes here, so the icon keeps the drawable it already had from the
            // layout or an earlier state.
            ERROR_NULL_INTENT -> {
                binding.webLoadErrorText.text = getString(R.string.privacy_null_intent)
            }
        }
    }

    /**
     * Returns true if handled else false.
     */
    private fun goBackIfPossible(): Boolean =
        if (binding.web.canGoBack()) {
            // Going back also hides the error overlay, so an error on the current page does not
            // cover the earlier one; both the toolbar and the back key rely on this.
            binding.web.goBack()
            // Gone error icon & error message text.
            binding.webLoadErrorText.visibility = View.GONE
            binding.webLoadErrorIcon.visibility = View.GONE
            true
        } else {
            false
        }

    /**
     * The layout is inflated here because BaseActivity calls initExtras before initViews, which
     * reads binding. The status bar choice here overrides the light setting made in
     * BaseActivity.onCreate.
     */
    override fun initExtras(savedInstanceState: Bundle?) {
        if (isDarkMode(this)) {
            setDarkStatusBar(this)
        } else {
            setLightStatusBar(this)
        }

        binding = WebActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.navigationButton.setOnClickListener(this::onNavigationClick)
        // A tap on the error icon loads again; the overlay goes when the page starts.
        binding.webLoadErrorIcon.setOnClickListener { loadWebContent() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed only when the WebView had history to go back through; otherwise
        // default handling leaves the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && goBackIfPossible()) {
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            // setIntent makes later intent reads in initViews and loadWebContent see the new
            // extras; a null intent keeps the old ones.
            setIntent(intent)
        }
        initViews()
    }

    override fun initViews() {
        // A missing title extra gives null, which leaves the title empty.
        binding.toolbar.titleView.text = intent?.getStringExtra(webTitleKey)
        loadWebContent()
    }

    /**
     * Is dark mode.
     *
     * @return Dark mode flag,if current UI mode is dark return "true", else return "false".
     */
    fun isDarkMode(context: Context): Boolean {
        // Masks uiMode to its night bits and compares them with UI_MODE_NIGHT_YES; an undefined
        // night mode counts as light.
        return (context.resources.configuration.uiMode
            and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Switch Status Bar to Dark Mode.
     *
     * @param activity Current activity.
     */
    fun setDarkStatusBar(activity: Activity) {
        // false asks for light icons, which stay readable on a dark status bar.
        WindowInsetsControllerCompat(
            activity.window,
            activity.window.decorView
        ).isAppearanceLightStatusBars = false
    }

    /**
     * Switch Status Bar to Light Mode.
     *
     * @param activity Current activity.
     */
    fun setLightStatusBar(activity: Activity) {
        // true asks for dark icons, which suit a light status bar.
        WindowInsetsControllerCompat(
            activity.window,
            activity.window.decorView
        ).isAppearanceLightStatusBars = true
    }

}
