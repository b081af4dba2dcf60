/*
 * Routes WebView page events to the controller's host callback and records load statistics.
 * onPageStarted opens a LOAD stat event and a start time. onPageFinished reports that event with
 * its duration, errors report it as FAILED along with a separate ERROR event, and cancelStatEvent
 * reports it as CANCEL, so statEvent and pageStartTime are state shared by these callbacks.
 * Subresource requests go to webResourceLoader first. Non-http URLs are handed to other apps, and
 * URLs the controller accepts are loaded through it.
 */
package com.lanlatix.weparty.webview

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.SystemClock
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import app.log.Logger2
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.normalizeUrl
import com.lanlatix.frame.util.urlWithoutQuery
import com.lanlatix.weparty.webview.loader.ResourceRequest
import com.lanlatix.weparty.webview.loader.webResourceLoader
import com.lanlatix.weparty.webview.stat.WebViewStatEvent
import com.lanlatix.weparty.webview.util.SSLErrorHandleUtil

open class CommonWebViewClient(val webView: WebViewController) : WebViewClient() {

    var pageStartTime: Long = 0
    var statEvent: WebViewStatEvent? = null

    /**
     * Both sides pass through normalizeUrl before comparing, so errors from subresources with
     * other URLs are not forwarded to the host; null or empty on either side gives false.
     */
    fun isSameAsLoadUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val loadUrl = webView.getLoadUrl()
        if (loadUrl.isNullOrEmpty()) return false
        return url.normalizeUrl() == loadUrl.normalizeUrl()
    }

    /**
     * Reports the pending LOAD event with its elapsed time as CANCEL and then clears it; does
     * nothing when no load is pending.
     */
    fun cancelStatEvent(view: WebView, url: String?) {
        statEvent?.apply {
            durationParam.setValue(SystemClock.elapsedRealtime() - pageStartTime)
            resultParam.setValue(CommonEventValue.Result.CANCEL)
            report()
        }
        statEvent = null
    }

    /**
     * Reports twice: the pending LOAD event, if any, is marked FAILED with code and error, and a
     * new ERROR event is always sent with the failing URL stripped of its query and the normalized
     * page URL as host. statEvent stays set here.
     */
    private fun reportLoadError(url: String, failingUrl: String, errorCode: Int, errorDesc: String) {
        statEvent?.apply {
            codeParam.setValue(errorCode)
            errorParam.setValue(errorDesc)
            uriParam.setValue(failingUrl.urlWithoutQuery())

            resultParam.setValue(CommonEventValue.Result.FAILED)
            report()
        }

        WebViewStatEvent(WebViewStatEvent.Action.ERROR).apply {
            uriParam.setValue(failingUrl.urlWithoutQuery())
            codeParam.setValue(errorCode)
            errorParam.setValue(errorDesc)
            hostParam.setValue(url.normalizeUrl())
            report()
        }
    }

    override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
        super.onPageFinished(view, url)
        val host = webView.getWebViewCallback() ?: return
        if (!host.isHostActive()) return

        // Duration comes from the monotonic elapsedRealtime clock; for example, a start at 10000
        // and a finish at 10850 give 850 ms.
        statEvent?.apply {
            durationParam.setValue(SystemClock.elapsedRealtime() - pageStartTime)
            report()
        }
        statEvent = null

        webView.getWebViewCallback()?.onPageFinished(url)
    }

    override fun onPageStarted(webView: android.webkit.WebView?, url: String?, favicon: android.graphics.Bitmap?) {
        super.onPageStarted(webView, url, favicon)

        val host = this.webView.getWebViewCallback() ?: return
        if (!host.isHostActive()) return

        // Timing and the stat event start only for an active host, so a page in an inactive host
        // gets no LOAD event.
        pageStartTime = SystemClock.elapsedRealtime()

        // The result starts as SUCCESS; reportLoadError or cancelStatEvent overwrite it before
        // they report.
        statEvent = WebViewStatEvent(WebViewStatEvent.Action.LOAD).apply {
            pageParam.setValue(url)
            resultParam.setValue(CommonEventValue.Result.SUCCESS)
        }

        this.webView.getWebViewCallback()?.onPageStarted(url, favicon)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(webView: android.webkit.WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(webView, request, error)
        val failingUrl = request?.url?.toString()
        // A missing error falls back to code 0 and empty strings, so the statistics are still
        // sent.
        val errorCode = error?.errorCode ?: 0
        val description = error?.description?.toString()

        val host = this.webView.getWebViewCallback()
        // Only errors for the URL the controller loaded reach the host; every error is still
        // reported and logged below.
        if (host?.isHostActive() == true && this.isSameAsLoadUrl(failingUrl ?: "")) {
            this.webView.getWebViewCallback()?.onReceivedError(failingUrl, errorCode, description)
        }

        reportLoadError(webView?.url ?: "", failingUrl ?: "", errorCode, description ?: "")
        Logger2.d("tag_web_view", "onReceivedError, webUrl:${webView?.url}, failingUrl:$failingUrl, errorCode:$errorCode, description:$description")
    }

    override fun onReceivedSslError(view: android.webkit.WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Set once a dialog is shown, so the default handling below is skipped and the dialog's
        // callbacks decide instead.
        var handled = false
        val host = this.webView.getWebViewCallback()
        if (host != null && host.isHostActive()) {
            val activity = AppUtil.getTopActivity()
            if (activity is FragmentActivity) {
                val fragmentManager = activity.supportFragmentManager
                // The first callback cancels the request; the second runs the default handling and
                // then notifies the host callback.
                val dialog = SSLErrorHandleUtil.createSSLErrorHandleDialog(view?.url, {
                    handler?.cancel()
                }, {
                    handled = true
                    super.onReceivedSslError(view, handler, error)
                    webView.getWebViewCallback()?.onReceivedSslError(handler, error)
                    true
                })
                dialog?.show(fragmentManager)
                if (dialog != null) handled = true
            }
        }
        if (!handled) {
            super.onReceivedSslError(view, handler, error)
        }

        // -100 marks SSL errors in the load error statistics
        reportLoadError(webView.getUrl() ?: "", error?.url ?: "", -100, error.toString())
        Logger2.d("tag_web_view", "onReceivedSslError, url:${webView.getUrl()}, error:${error}")
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(view: android.webkit.WebView, request: WebResourceRequest): WebResourceResponse? {
        // isRedirect exists only from API N on; older versions pass false.
        val isRedirect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) request.isRedirect else false
        val response = webResourceLoader.loadResponse(ResourceRequest(
            request.url.toString(),
            request.method,
            request.requestHeaders,
            request.isForMainFrame,
            isRedirect
        ))
        // A null from the loader lets WebView fetch the resource itself through the default
        // handling.
        return response ?: super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: android.webkit.WebView?, url: String?): Boolean {
        // Any URL not starting with "http" (a prefix https also matches) goes to the system as a
        // browsable VIEW intent, with component and selector cleared, and is never loaded in the
        // WebView; true is returned even when no top activity exists.
        if (url != null && !url.startsWith("http")) {
            try { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.component = null
                intent.selector = null
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                val activity = AppUtil.getTopActivity() ?: return true
                activity.startActivity(intent)
            } catch (e: Exception) {
            }
            return true
        }

        // URLs that canLoadUrl accepts are loaded through the controller instead of WebView's own
        // navigation.
        if (url != null && webView.canLoadUrl(url)) {
            webView.loadUrl(url)
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onReceivedError(view: android.webkit.WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)

        val host = this.webView.getWebViewCallback()
        if (host?.isHostActive() == true && this.isSameAsLoadUrl(failingUrl ?: "")) {
            webView.getWebViewCallback()?.onReceivedError(failingUrl, errorCode, description)
        }

        reportLoadError(view?.url ?: "", failingUrl ?: "", errorCode, description ?: "")
        Logger2.d("tag_web_view", "onReceivedError, webUrl: ${view?.url}, failingUrl:$failingUrl, errorCode:$errorCode, description:$description")
    }
}
