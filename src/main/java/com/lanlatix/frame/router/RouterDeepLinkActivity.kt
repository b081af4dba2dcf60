package com.lanlatix.frame.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Receives the app's deep links (the intent's data) and opens their route with the intent's extras. It finishes at
 * once, unless the extras carry "extra_finish_deeplink_activity": then the route finishes it when done.
 */
class RouterDeepLinkActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val link = intent?.data?.toString()
        if (link == null) {
            finish()
            return
        }
        Router.build(this, link).putExtras(intent.extras ?: Bundle()).navigate()
        if (!intent.getBooleanExtra("extra_finish_deeplink_activity", false)) {
            finish()
        }
    }
}
