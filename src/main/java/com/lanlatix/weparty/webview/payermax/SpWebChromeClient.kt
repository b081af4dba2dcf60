/*
 * Extends the SDK chrome client so that the SDK's own handling still runs while an optional
 * CommonWebChromeClient also receives events. Progress and title updates go to the SDK base first
 * and then to the delegate.
 */
package com.lanlatix.weparty.webview.payermax

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import com.lanlatix.weparty.webview.CommonWebChromeClient
import com.talnero.easysdk.web.util.SPWebHelper
import com.talnero.easysdk.web.view.SPBaseChromeClient

class SpWebChromeClient(webHelper: SPWebHelper, private val delegate: CommonWebChromeClient?) : SPBaseChromeClient(webHelper) {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        delegate?.onProgressChanged(view, newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        delegate?.onReceivedTitle(view, title)
    }

    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A non-null delegate decides alone, even if it returns false; the base is asked only when
        // delegate is null.
        return delegate?.onShowFileChooser(view, filePathCallback, fileChooserParams) ?: super.onShowFileChooser(view, filePathCallback, fileChooserParams)
    }
}
