// Stand-in for the PayerMax payment SDK's base web clients (com.talnero.easysdk.web.view.SPBaseChromeClient /
// SPBaseWebViewClient): the held SDK sources need its stats, preload and error-patch parts, which are not held.
// These are the platform's clients; the app's wrapped clients (SpWebChromeClient / SpWebViewClient) do the work.
package com.talnero.easysdk.web.view

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talnero.easysdk.web.util.SPWebHelper

open class SPBaseChromeClient(webHelper: SPWebHelper) : WebChromeClient()

open class SPBaseWebViewClient(activity: Activity, webView: WebView) : WebViewClient()
