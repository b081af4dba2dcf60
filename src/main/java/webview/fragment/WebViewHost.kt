/*
 * Exposes a nullable web view, shows a URL in a container, and sets a transparent background
 * immediately or after the page finishes.
 */
package webview.fragment

import androidx.fragment.app.FragmentManager
import com.lanlatix.weparty.webview.BaseWebView

interface WebViewHost {
    val webView: BaseWebView?

    fun replaceAndShow(
        fragmentManager: FragmentManager,
        containerId: Int,
        url: String,
    )

    fun setTransparentBg()

    fun setTransparentBgWhenPageFinish()
}
