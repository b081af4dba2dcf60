package com.lanlatix.weparty.profile.me

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import app.web.WebUrls

internal class WebFullScreenAltClick(private val activity: FragmentActivity) : (View) -> Unit {
    override fun invoke(e: View) {
        // Same route as WebFullScreenClick, but loads WebUrls.fullScreenUrlAlt instead.
        Router.open(activity, "/web/full_screen")
            .putExtra("extra_url", WebUrls.fullScreenUrlAlt)
            .go()
    }
}
