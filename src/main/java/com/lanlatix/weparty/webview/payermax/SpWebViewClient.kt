/*
 * Extends the SDK WebView client so the SDK sees each request and page event first, with the app's
 * loader and an optional CommonWebViewClient layered behind it. Requests the SDK does not answer
 * go to webResourceLoader. Page start, finish and error events reach the base and then the client.
 * SSL errors go through a confirmation dialog and are cancelled when no dialog can be shown. URL
 * overrides go to the client when it exists.
 */
package com.lanlatix.weparty.webview.payermax

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.webview.CommonWebViewClient
import com.lanlatix.weparty.webview.WebViewController
import com.lanlatix.weparty.webview.loader.ResourceRequest
import com.lanlatix.weparty.webview.loader.webResourceLoader
import com.lanlatix.weparty.webview.util.SSLErrorHandleUtil
import com.talnero.easysdk.web.view.SPBaseWebViewClient

class SpWebViewClient(activity: Activity, private val iWebView: WebViewController, private val client: CommonWebViewClient?) : SPBaseWebViewClient(activity, iWebView.getWebView()) {
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // The SDK base gets the first chance at every request; only when it returns null is a
        // ResourceRequest built for webResourceLoader, and that result, possibly null, is returned
        // to WebView.
        return super.shouldInterceptRequest(view, request) ?: (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            request.isRedirect
        } else {
            // isRedirect exists only from API 24, so on older devices every request is reported as
            // not a redirect.
            false
        }).let { isRedirect ->
            webResourceLoader.loadResponse(ResourceRequest(
                request.url.toString(),
                request.method,
                request.requestHeaders,
                request.isForMainFrame,
                isRedirect
            ))
        }
    }

    /**
     * For each page and error event, the SDK base runs before the optional client.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        client?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        client?.onPageFinished(view, url)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        client?.onReceivedError(view, request, error)
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        client?.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // handled becomes true once a dialog is created or its proceed callback runs; if it stays
        // false, the check below cancels the handler so the error still gets an answer.
        var handled = false
        // The dialog needs a FragmentManager, so a null or non-Fragment top activity skips the
        // dialog and leads to cancel.
        val activity = AppUtil.getTopActivity()
        (activity as? FragmentActivity)?.supportFragmentManager?.let { fm ->
            SSLErrorHandleUtil.createSSLErrorHandleDialog(
                view?.url,
                { handler?.cancel() },
                {
                    // The proceed callback hands the handler to the SDK base and then to the
                    // client, and the dialog callback receives false.
                    handled = true
                    super.onReceivedSslError(view, handler, error)
                    client?.onReceivedSslError(view, handler, error)
                    false
                }
            )?.also {
                // Once a dialog exists, its callbacks decide between cancel and proceed, so the
                // fallback cancel below is skipped.
                handled = true
                it.show(fm)
            }
        }
        if (!handled) {
            handler?.cancel()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A present client decides alone; the base is consulted only when client is null.
        return client?.shouldOverrideUrlLoading(view, url) ?: super.shouldOverrideUrlLoading(view, url)
    }
}
