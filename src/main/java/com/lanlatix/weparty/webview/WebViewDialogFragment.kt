/*
 * Shows a web page in a dialog pinned to the bottom of the screen. The height comes from the
 * caller or the "height" argument, and defaults to half the screen. showUrl stores the URL, then
 * either reloads in place when the dialog is already added or shows the dialog, and loadData loads
 * the stored url. Page callbacks drive the progress bar and send load and SSL errors to ErrorComp,
 * whose retry reloads the same url. WebViewCache is acquired in onCreate and released in
 * onDestroy, one pair for each instance.
 */
package com.lanlatix.weparty.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.SslErrorHandler
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.weparty.webview.constant.NavigationBarMode
import com.lanlatix.weparty.webview.component.ErrorComp
import com.lanlatix.weparty.webview.databinding.FragmentWebviewBinding
import com.lanlatix.weparty.webview.datasource.local.WebLocalService
import com.lanlatix.weparty.webview.host.WebViewHost
import message.NativeMessage
import webview.fragment.HalfScreenWebHost as WebViewDialogHost
import com.lanlatix.weparty.webview.WebViewCache

class WebViewDialogFragment : BottomDialogFragment(R.layout.fragment_webview), WebViewDialogHost, WebViewHost {
    private val binding by viewBinding(FragmentWebviewBinding::bind)

    private var url: String = ""

    private var errorComp: ErrorComp? = null

    /**
     * Zero or a negative value means no explicit height, so getRealHeight falls back to half the
     * screen height.
     */
    private var heightPx = 0

    /**
     * Window attributes are reapplied here only when the dialog is attached; otherwise onStart
     * applies the stored height later.
     */
    fun setHeight(heightPx: Int) {
        this.heightPx = heightPx
        if (isAdded) {
            resetDialogAttributes()
        }
    }

    /**
     * For example, a screen height of 2400 with heightPx 0 gives 1200, while heightPx 900 gives
     * 900.
     */
    private fun getRealHeight(): Int {
        return heightPx.takeIf {
            it > 0
        } ?: (ScreenUtil.screenHeight() * 0.5).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist but have no "height" key, getInt returns 0, which replaces any
        // height set earlier and later counts as unset; only null arguments keep the current
        // heightPx.
        setHeight(arguments?.getInt("height") ?: heightPx)
        WebViewCache.acquire()
    }

    override fun onDestroy() {
        super.onDestroy()
        WebViewCache.release()
    }

    override fun initComponents() {
        super.initComponents()
        // The retry lambda reads the url field when it runs, so it reloads whatever URL showUrl
        // stored last.
        errorComp = ErrorComp(this, binding.webView, binding.errorView) {
            loadUrl(url)
        }.apply {
            build()
        }
    }

    override fun initViews() {
        super.initViews()
        binding.webView.apply {
            setRadius(ScreenUtil.dp2px(16F).toFloat(), 0F)
            setWebViewCallback(this@WebViewDialogFragment)
        }
        // The back key walks the web history before the dialog handles it
        dialog?.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && onBackPressed()
        }
    }

    override fun loadData() {
        super.loadData()
        loadUrl(url)
    }

    override fun setImmersionMode() {
    }

    override fun setTitle(title: String?) {
    }

    override fun setNavigationBarMode(mode: NavigationBarMode) {
    }

    override fun isHostActive(): Boolean {
        return activity?.isDestroyed == false && isAdded
    }

    override fun <T> notifyNativeMessage(message: NativeMessage<T>) {
        binding.webView.addHandler(message)
    }

    /**
     * When already added, the new URL loads in the existing web view; otherwise the dialog is
     * shown and the stored url is what loadData later loads.
     */
    override fun showUrl(fragmentManager: FragmentManager, url: String) {
        this.url = url
        if (isAdded) {
            loadUrl(url)
        } else {
            show(fragmentManager)
        }
    }

    /**
     * Returns true only when a history step was taken, so the key listener consumes the back key;
     * false lets the dialog handle it and close.
     */
    private fun onBackPressed(): Boolean {
        return if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            true
        } else {
            false
        }
    }

    override fun closeWebView() {
        dismiss()
    }

    override fun getLifeCycleOwner(): LifecycleOwner = this

    override fun url(): String? = url

    override fun hideNavigationBar() {
        super<WebViewHost>.hideNavigationBar()
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        binding.progressBar.isVisible = true
    }

    override fun onPageFinished(url: String?) {
        binding.progressBar.isGone = true
        WebLocalService.onPageFinished()
    }

    override fun onProgressChanged(progress: Int) {
        binding.progressBar.setProgressCompat(progress, true)
    }

    override fun onReceivedError(description: String?, errorCode: Int, failingUrl: String?) {
        errorComp?.showError()
    }

    override fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?) {
        errorComp?.showError()
    }

    /**
     * showWebView is called on ErrorComp before every load, as the counterpart of the showError
     * calls in the error callbacks.
     */
    private fun loadUrl(url: String) {
        errorComp?.showWebView()
        binding.webView.loadUrl(url)
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    /**
     * Returns early without a dialog or window. FLAG_DIM_BEHIND is cleared with a bitwise and of
     * its inverse, leaving the other flags untouched, and the window is anchored at the bottom at
     * full width with the height from getRealHeight.
     */
    private fun resetDialogAttributes() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = getRealHeight()
        lp.dimAmount = dimAmount
        window.attributes = lp
    }
}
