/*
 * Looks up the fragment routed to /web/fragment and returns it only when it implements
 * WebViewHost. Otherwise it returns null.
 */
package com.lanlatix.weparty.webview

import androidx.fragment.app.Fragment
import com.lanlatix.frame.router.Router
import webview.fragment.WebViewHost

class WebFragmentProvider {
    fun getWebFragment(): WebViewHost? {
        val webFragment: Fragment? = Router.getFragment("/web/fragment") as Fragment?
        return webFragment as? WebViewHost
    }
}
