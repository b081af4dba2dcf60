// Stand-in for the PayerMax payment SDK's web helper (com.talnero.easysdk.web.util.SPWebHelper): the held SDK
// source needs its bridge, stats, preload and config parts, which are not held. Here it puts the page's clients
// on the web view; the SDK's own file chooser and image saving are not here, so their results go nowhere.
package com.talnero.easysdk.web.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.webkit.WebView
import com.talnero.easysdk.web.view.SPBaseChromeClient
import com.talnero.easysdk.web.view.SPBaseWebViewClient

class SPWebHelper {
    fun initWebView(
        application: Application,
        activity: Activity,
        webView: WebView,
        chromeClient: SPBaseChromeClient,
        webViewClient: SPBaseWebViewClient
    ) {
        webView.webChromeClient = chromeClient
        webView.webViewClient = webViewClient
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }
}
