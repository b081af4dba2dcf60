/*
 * Switches a page between its web view and an error placeholder by toggling the two views'
 * visibility. The error state offers a retry button that runs the supplied reload action, and
 * showWebView restores the page.
 */
package com.lanlatix.weparty.webview.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.commonui.widget.CommonEmptyErrorView
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.R
import com.lanlatix.weparty.webview.WeNextWebView

class ErrorComp(
    lifecycleOwner: LifecycleOwner,
    private val webView: WeNextWebView,
    private val errorView: CommonEmptyErrorView,
    val reload: () -> Unit
) : ViewComponent(lifecycleOwner) {

    fun showError() {
        webView.visibility = View.GONE
        errorView.apply {
            visibility = View.VISIBLE
            // Content is set again on every call, so repeated errors just rebuild the same tip and
            // button.
            setContent(
                R.drawable.common_net_error_ic,
                com.lanlatix.weparty.webview.R.string.web_view_page_load_error_tip,
                null,
                buttonTextRes = R.string.common_retry,
                onClick = { reload() }
            )
        }
    }

    fun showWebView() {
        webView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

}
