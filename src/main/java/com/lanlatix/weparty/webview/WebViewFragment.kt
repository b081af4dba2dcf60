/*
 * Hosts a web page inside a full fragment that replaceAndShow places into a container. The url is
 * stored first, then loaded directly when the fragment is already added, or otherwise by loadData,
 * and ErrorComp's retry reloads the same stored url. Page callbacks drive the progress bar and
 * error view. When setTransparentBgWhenPageFinish was called earlier, each finished page also
 * clears the backgrounds. WebViewCache is acquired in onCreate and released in onDestroy.
 */
package com.lanlatix.weparty.webview

import android.graphics.Bitmap
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.webkit.SslErrorHandler
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.weparty.webview.constant.NavigationBarMode
import com.lanlatix.weparty.webview.component.ErrorComp
import com.lanlatix.weparty.webview.databinding.FragmentWebviewBinding
import com.lanlatix.weparty.webview.datasource.local.WebLocalService
import com.lanlatix.weparty.webview.host.WebViewHost
import message.NativeMessage
import webview.fragment.WebViewHost as WebViewFragmentHost
import com.lanlatix.weparty.webview.WebViewCache

class WebViewFragment : BaseFragment(R.layout.fragment_webview), WebViewFragmentHost, WebViewHost {
    private val binding by viewBinding(FragmentWebviewBinding::bind)

    private var errorComp: ErrorComp? = null

    private var url: String = ""

    /**
     * Once set, this is never reset, so every later onPageFinished clears the backgrounds again.
     */
    private var transparentBgWhenPageFinish = false

    override fun initComponents() {
        super.initComponents()
        errorComp = ErrorComp(this, binding.webView, binding.errorView) {
            loadUrl(url)
        }.apply {
            build()
        }
    }

    override fun initViews() {
        super.initViews()
        binding.webView.setWebViewCallback(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WebViewCache.acquire()
    }

    override fun onDestroy() {
        super.onDestroy()
        WebViewCache.release()
    }

    override fun loadData() {
        super.loadData()
        loadUrl(url)
    }

    override fun setTransparentBgWhenPageFinish() {
        transparentBgWhenPageFinish = true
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
     * When not added, a replace transaction is committed under the tag "WebFragment". commit only
     * schedules the transaction, so the showUrl call right after normally sees isAdded false, only
     * stores the url and leaves the load to loadData.
     */
    override fun replaceAndShow(fragmentManager: FragmentManager, containerId: Int, url: String) {
        this.url = url
        if (isAdded) {
            loadUrl(url)
        } else {
            fragmentManager.beginTransaction()
                .replace(containerId, this@WebViewFragment, "WebFragment")
                .commit()
            showUrl(url)
        }
    }

    /**
     * The url is stored either way but loaded only when the fragment is attached; a detached
     * fragment picks it up in loadData.
     */
    fun showUrl(url: String) {
        this.url = url
        if (isAdded) {
            loadUrl(url)
        }
    }

    /**
     * Empty here, so closeWebView has no effect on this host, whereas the dialog host dismisses
     * itself.
     */
    override fun closeWebView() {
    }

    override fun hideNavigationBar() {
        super<WebViewHost>.hideNavigationBar()
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        binding.progressBar.isVisible = true
    }

    override fun onPageFinished(url: String?) {
        binding.progressBar.isGone = true
        WebLocalService.onPageFinished()
        // Beyond what setTransparentBg does, this also sets the web view background drawable's
        // alpha to 0 when a drawable exists.
        if (transparentBgWhenPageFinish) {
            binding.root.background = null
            binding.webView.setBackgroundColor(Color.TRANSPARENT)
            binding.webView.background?.alpha = 0
        }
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

    private fun loadUrl(url: String) {
        errorComp?.showWebView()
        binding.webView.loadUrl(url)
    }

    /**
     * Null while the fragment is not added, so callers get no web view from a detached host.
     */
    override val webView: BaseWebView?
        get() = if (isAdded) binding.webView else null

    override fun setTransparentBg() {
        binding.root.background = null
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun getLifeCycleOwner(): LifecycleOwner = this

    override fun url(): String? = url
}
