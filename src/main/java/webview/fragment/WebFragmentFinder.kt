/*
 * Gets the fragment routed at "/web/fragment" and returns it as a WebViewHost, or returns null.
 */
package webview.fragment

import androidx.fragment.app.Fragment
import com.lanlatix.frame.router.Router

class WebFragmentFinder {

    fun findWebFragment(): WebViewHost? {
        return (Router.getFragment(
            "/web/fragment",
        ) as Fragment?) as? WebViewHost
    }
}
