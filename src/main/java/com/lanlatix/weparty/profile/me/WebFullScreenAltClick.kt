/*
 * Click handler that opens the full-screen web route, passing WebUrls.merchantUrl under extra_url
 * and reporting no statistics event.
 */
package com.lanlatix.weparty.profile.me

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import app.web.WebUrls

internal class WebFullScreenAltClick(private val activity: FragmentActivity) : (View) -> Unit {
    /**
     * The URL is read when the view is clicked, not when the handler is created.
     */
    override fun invoke(e: View) {
        // Same route as WebFullScreenClick, but loads WebUrls.merchantUrl instead.
        Router.build(activity, "/web/full_screen")
            .putStringExtra("extra_url", WebUrls.merchantUrl)
            .navigate()
    }
}
