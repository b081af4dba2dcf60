/*
 * Declares what a web view container provides to the web view code: page start, finish, error and
 * SSL callbacks, load progress, title, navigation bar mode, closing, and forwarding of native
 * messages, plus access to its activity, lifecycle owner and current URL. hideNavigationBar and
 * setImmersionMode have empty default bodies, so implementers may leave them out; every other
 * member must be implemented.
 */
package com.lanlatix.weparty.webview.host

import android.app.Activity
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import androidx.lifecycle.LifecycleOwner
import message.NativeMessage
import com.lanlatix.weparty.webview.constant.NavigationBarMode

interface WebViewHost {
    fun isHostActive(): Boolean

    fun hideNavigationBar() {}

    fun getLifeCycleOwner(): LifecycleOwner

    fun setNavigationBarMode(mode: NavigationBarMode)

    fun closeWebView()

    fun setImmersionMode() {}

    fun <T> notifyNativeMessage(message: NativeMessage<T>)

    fun onPageStarted(url: String?, favicon: Bitmap?)

    fun onPageFinished(url: String?)

    fun onReceivedError(description: String?, errorCode: Int, failingUrl: String?)

    fun onReceivedSslError(error: SslErrorHandler?, sslError: SslError?)

    fun onProgressChanged(newProgress: Int)

    fun setTitle(title: String?)

    fun getActivity(): Activity?

    fun url(): String?
}
