/*
 * Checks how CommonWebViewClient and SpWebViewClient handle an untrusted-certificate SSL error. A
 * WebViewController stub reports a fixed page URL and supplies a host that is either null or
 * always active. RecordingHandler logs every proceed and cancel the clients make. With no host the
 * handler is cancelled within the call. With a host a CommonDialog appears; after the looper
 * idles, its confirm is clicked, and the handler's only call must be cancel. initStatConfig runs
 * before any client is built.
 */
package com.lanlatix.weparty.webview

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.statistics.TestReportConfig
import com.lanlatix.frame.statistics.report.initStatConfig
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.webview.constant.NavigationBarMode
import com.lanlatix.weparty.webview.host.WebViewHost
import com.lanlatix.weparty.webview.payermax.SpWebViewClient
import message.NativeMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.setUpContextAndImages

/**
 * An SSL error on a page whose screen is gone (no host) is cancelled, so the load ends instead of waiting. With the
 * screen shown, the error dialog's confirm cancels the load too: a page whose certificate is not trusted never loads.
 */
@RunWith(RobolectricTestRunner::class)
class CommonWebViewClientTest {

    private val pageUrl = "https://pages.example/event"

    /**
     * A controller that loads nothing and reports pageUrl for every URL question. Only the host
     * differs between the tests.
     */
    private fun controller(webView: WebView, host: WebViewHost?) = object : WebViewController {
        override fun evaluateJavascript(script: String, result: ValueCallback<String>?) {}
        override fun loadUrl(url: String) {}
        override fun getWebView(): WebView = webView
        override fun getWebViewCallback(): WebViewHost? = host
        override fun canLoadUrl(url: String): Boolean = true
        override fun handleUrl(url: String) {}
        override fun getUrl(): String? = pageUrl
        override fun getLoadUrl(): String? = pageUrl
        override fun getOriginalUrl(): String? = pageUrl
    }

    /**
     * Records calls in order, so the tests can require a single cancel with no proceed before or
     * after it.
     */
    private class RecordingHandler : SslErrorHandler() {
        val calls = ArrayList<String>()
        override fun proceed() {
            calls += "proceed"
        }
        override fun cancel() {
            calls += "cancel"
        }
    }

    /**
     * An SSL_UNTRUSTED error for pageUrl, with a certificate issued to the page's own host.
     */
    private fun sslError() = SslError(SslError.SSL_UNTRUSTED, SslCertificate("pages.example", "Example CA", "", ""), pageUrl)

    /** A shown page whose load ended on an untrusted certificate, the user confirming the error dialog. */
    private fun confirmTheSslErrorDialog(onSslError: (WebView, SslErrorHandler, Activity) -> Unit): List<String> {
        initStatConfig { TestReportConfig() }
        setUpContextAndImages()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // This WebView reports pageUrl as its current URL, the same URL the error names.
        val webView = object : WebView(activity) {
            override fun getUrl(): String = pageUrl
        }
        val handler = RecordingHandler()
        onSslError(webView, handler, activity)
        // Idling runs the dialog's fragment transaction. Only then can it be found, and single()
        // fails if there is no dialog or more than one.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().single()
        dialog.binding.tvConfirm.performClick()
        // The second idle lets the click's handling run through to the SSL handler before its
        // calls are returned.
        shadowOf(Looper.getMainLooper()).idle()
        return handler.calls
    }

    /**
     * A host that is always active and gives the activity as its lifecycle owner, so the client
     * can show its dialog there.
     */
    private fun activeHost(activity: Activity) = object : WebViewHost {
        override fun isHostActive(): Boolean = true
        override fun getLifeCycleOwner(): LifecycleOwner = activity as LifecycleOwner
        override fun setNavigationBarMode(mode: NavigationBarMode) {}
        override fun closeWebView() {}
        override fun <T> notifyNativeMessage(message: NativeMessage<T>) {}
        override fun onPageStarted(url: String?, favicon: Bitmap?) {}
        override fun onPageFinished(url: String?) {}
        override fun onReceivedError(description: String?, errorCode: Int, failingUrl: String?) {}
        // The host's own SSL callback does nothing. So every call the handler records comes from
        // the client and its dialog.
        override fun onReceivedSslError(error: SslErrorHandler?, sslError: SslError?) {}
        override fun onProgressChanged(newProgress: Int) {}
        override fun setTitle(title: String?) {}
        override fun getActivity(): Activity = activity
        override fun url(): String = pageUrl
    }

    @Test
    fun anSslErrorWithNoHostCancelsTheLoad() {
        initStatConfig { TestReportConfig() }
        val webView = WebView(RuntimeEnvironment.getApplication())
        var cancelled = false
        // Only cancel sets the flag; a proceed leaves cancelled false, and the assertion then
        // fails.
        val handler = object : SslErrorHandler() {
            override fun proceed() {}
            override fun cancel() {
                cancelled = true
            }
        }

        // With a null host no dialog is shown, and the cancel happens within this call; the
        // assertion follows without idling the looper.
        CommonWebViewClient(controller(webView, null)).onReceivedSslError(webView, handler, sslError())

        assertTrue(cancelled)
    }

    @Test
    fun confirmingTheSslErrorDialogCancelsTheLoad() {
        val calls = confirmTheSslErrorDialog { webView, handler, activity ->
            CommonWebViewClient(controller(webView, activeHost(activity))).onReceivedSslError(webView, handler, sslError())
        }

        // Exactly one call, a cancel: confirming the dialog does not let the untrusted page load.
        assertEquals(listOf("cancel"), calls)
    }

    @Test
    fun confirmingThePaymentPageSslErrorDialogCancelsTheLoad() {
        // The payment page's client gets the same controller and host, and must give the same
        // single cancel.
        val calls = confirmTheSslErrorDialog { webView, handler, activity ->
            SpWebViewClient(activity, controller(webView, activeHost(activity)), null).onReceivedSslError(webView, handler, sslError())
        }

        assertEquals(listOf("cancel"), calls)
    }
}
