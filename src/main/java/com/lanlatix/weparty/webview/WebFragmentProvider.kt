package com.lanlatix.weparty.webview

import androidx.fragment.app.Fragment
import com.lanlatix.frame.router.Router

class WebFragmentProvider {
    fun getWebFragment(): WebFragment? {
        val webFragment: Fragment? = Router.getFragment("/web/fragment")
        // Returns null when the route yields nothing or yields a Fragment of another type.
        return webFragment as? WebFragment
    }
}
