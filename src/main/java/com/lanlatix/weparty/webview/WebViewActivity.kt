/*
 * Hosts a web page inside an activity. initViews places the title bar and the web view under the
 * status bar, then initWebView picks payerMaxMode from the url host and hands wrapped clients to
 * SPWebHelper. Page load callbacks from the web view show or hide the progress bar or let
 * ErrorComp swap in its error view, and reload swaps back and loads url again. Messages for the
 * page all go through notifyNativeMessage; each resume sends a VIP refresh message (for VIP pages
 * only) and then a resume message. initWebView reads url only once, so later changes to url affect
 * reload and the VIP check but not payerMaxMode.
 */
package com.lanlatix.weparty.webview

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import message.NativeMessage
import com.lanlatix.weparty.webview.host.WebViewHost
import com.lanlatix.weparty.webview.payermax.SpWebChromeClient as WrappedWebChromeClient
import com.lanlatix.weparty.webview.payermax.SpWebViewClient as WrappedWebViewClient
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.router.Navigator
import com.lanlatix.frame.share.shareManager
import com.lanlatix.weparty.webview.constant.NavigationBarMode
import com.lanlatix.weparty.webview.jsbridge.data.NativeMessageType
import com.lanlatix.weparty.R
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.viewmodel.ProfileExtraStore
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.webview.component.ErrorComp
import com.lanlatix.weparty.webview.datasource.local.WebLocalService
import com.talnero.easysdk.web.util.SPWebHelper
import databinding.WebViewBinding
import app.common.lazyInit
import model.RoomContext
import statusbar.StatusBarUtil
import app.web.WebUrls

class WebViewActivity : BaseActivity(), WebViewHost {

    /**
     * Read by reload, notifyVipRefresh and url(); WebViewActivity_IBinder fills it from the
     * intent.
     */
    var url: String? = null

    // set when the page is hosted by payermax; activity and permission results then go to webHelper
    private var payerMaxMode = false

    private var errorComp: ErrorComp? = null
    /**
     * Inflated on first access; LazyThreadSafetyMode.NONE takes no lock, so it is only safe to
     * touch from one thread.
     */
    private val binding: WebViewBinding by lazy(LazyThreadSafetyMode.NONE) { WebViewBinding.inflate(layoutInflater) }

    private val webHelper: SPWebHelper by lazy { SPWebHelper() }

    /**
     * May yield null, in which case observeViewModel registers no country observer.
     */
    private val countryViewModel: ProfileExtraStore? by lazyInit {
        ProfileManager.extraStore(this)
    }

    override fun initViews() {
        StatusBarUtil.setLightMode(this)
        setContentView(binding.root)
        binding.webView.setWebViewCallback(this)
        val titleLayoutParams =
            (binding.webPageTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The title sits just below the status bar.
                topMargin = StatusBarUtil.getStatusBarHeight(this@WebViewActivity)
            }
        val webViewLayoutParams =
            (binding.webView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The web view starts below the status bar plus the 44 dp title, e.g. 72 px of
                // status bar and 132 px for 44 dp at 3x density gives 204 px.
                topMargin = StatusBarUtil.getStatusBarHeight(this@WebViewActivity) + com.lanlatix.frame.util.ScreenUtil.dpToPx(
                    44f
                )
            }

        // Assigning the layoutParams back makes the views lay out again with the new margins.
        binding.webPageTitle.layoutParams = titleLayoutParams
        binding.webView.layoutParams = webViewLayoutParams
        initWebView()
    }

    override fun initComponents() {
        // The retry action from the error view reloads the page.
        errorComp = ErrorComp(this, binding.webView, binding.errorView) {
            reload()
        }.also {
            it.initComp()
        }
    }

    override fun observeViewModel() {
        // Each emitted country code is first stored in the wallet module, then sent to the page as
        // a country select message.
        countryViewModel?.selectedCountry()?.observe(this) { countryCode ->
            /**
             * 选国家回调
             */
            WalletDialogHelper.setCountryCode(countryCode)
            notifyNativeMessage(
                NativeMessage(
                    type = NativeMessageType.MSG_COUNTRY_SELECT.msgType,
                    data = RoomContext(countryCode)
                )
            )
        }
    }

    fun onExit() {
        Navigator.navigateOut(this)
        // Releases the cache after leaving, as a separate step from onDestroy's detach.
        WebViewCache.releaseAllCache()
    }

    override fun closeWebView() {
        finish()
    }

    override fun hideNavigationBar() {
        super.hideNavigationBar()
        binding.webPageTitle.isVisible = false
        (binding.webView.layoutParams as ConstraintLayout.LayoutParams).topMargin =
            com.lanlatix.frame.util.ScreenUtil.dpToPx(0f)
        binding.root.fitsSystemWindows = false
    }

    override fun isHostActive(): Boolean {
        return !isDestroyed
    }

    override fun <T> notifyNativeMessage(message: NativeMessage<T>) {
        // Every message to the page, from the resume, VIP and country paths, passes through here.
        binding.webView.addHandler(message)
    }

    override fun reload() {
        super.reload()
        // Hides the error view before loading. If url is null, the error view is hidden but
        // nothing is loaded.
        errorComp?.showWebView()
        url?.let {
            binding.webView.loadUrl(it)
        }
    }

    fun notifyResume() {
        notifyNativeMessage(NativeMessage<Any>(type = NativeMessageType.MSG_ON_RESUME.msgType))
    }

    fun notifyVipRefresh() {
        url?.let {
            // Only pages whose url starts with WebUrls.vipUrl get the VIP refresh message.
            if (it.startsWith(WebUrls.vipUrl)) {
                notifyNativeMessage(
                    NativeMessage(
                        type = NativeMessageType.MSG_REFRESH_MY_VIP.msgType,
                        data = null
                    )
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only payermax pages route results to webHelper; the share and wallet handlers always get
        // them.
        if (payerMaxMode) {
            webHelper.onActivityResult(requestCode, resultCode, data)
        }
        shareManager.onActivityResult(requestCode, resultCode, data)
        WalletDialogHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        WebViewCache.detachWebView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first walks the web view's history and consumes the key; only when there is no
        // history does it fall through to the default handling.
        return if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
                return true
            }
            super.onKeyDown(keyCode, event)
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onPageFinished(url: String?) {
        binding.webProgressBar.isVisible = false
        // Hides the progress bar whatever url finished.
        WebLocalService.onPageFinished()
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        binding.webProgressBar.isVisible = true
    }

    override fun onProgressChanged(newProgress: Int) {
        // The true argument animates the bar to the new value.
        binding.webProgressBar.setProgressCompat(newProgress, true)
    }

    override fun onReceivedError(url: String?, errorCode: Int, description: String?) {
        errorComp?.showError()
    }

    override fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?) {
        // SSL errors show the same error view as other load errors.
        errorComp?.showError()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (payerMaxMode) {
            webHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // The VIP refresh goes out before the general resume message.
        notifyVipRefresh()
        notifyResume()
    }

    private fun initWebView() {
        val url = url
        // A null or empty url gives a null host, so payerMaxMode stays false; a host such as
        // a.payermax.b turns it on.
        var checkHost = if (url.isNullOrEmpty()) null else Uri.parse(url)?.host
        if (checkHost?.contains("payermax") == true) {
            payerMaxMode = true
        }
        // The web view's own common clients are wrapped rather than replaced, and the wrappers go
        // to webHelper together with the web view.
        val chromeClient = WrappedWebChromeClient(webHelper, binding.webView.commonWebChromeClient)
        val webViewClient = WrappedWebViewClient(
            this,
            binding.webView,
            binding.webView.commonWebViewClient
        )
        webHelper.initWebView(application, this, binding.webView, chromeClient, webViewClient)
    }

    override fun setImmersionMode() {
        val titleLayoutParams = (binding.webPageTitle.layoutParams as ConstraintLayout.LayoutParams)
        val webViewLayoutParams =
            (binding.webView.layoutParams as ConstraintLayout.LayoutParams)
        // Immersion keeps the title under the status bar but transparent, and lets the page start
        // at the top behind it.
        binding.webPageTitle.setToTransparentMode()
        titleLayoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this@WebViewActivity)
        webViewLayoutParams.topMargin = com.lanlatix.frame.util.ScreenUtil.dpToPx(0f)
        binding.root.fitsSystemWindows = false
        setNavigationBarMode(NavigationBarMode.DARK)
    }

    override fun setNavigationBarMode(mode: NavigationBarMode) {
        // Modes other than DARK and LIGHT leave the status bar unchanged.
        when (mode) {
            NavigationBarMode.DARK -> {
                StatusBarUtil.setDarkMode(this@WebViewActivity)
                setStatusBarColor(R.color.black)
            }

            NavigationBarMode.LIGHT -> {
                StatusBarUtil.setLightMode(this@WebViewActivity)
            }

            else -> {}
        }
    }

    override fun setTitle(title: String?) {
        // A null title is shown as an empty string.
        binding.webPageTitle.setTitle(title ?: "")
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun getLifeCycleOwner(): LifecycleOwner = this

    override fun url(): String? = url
}
