/*
 * Click handler that opens the full-screen web route, passing WebUrls.superAdminUrl under
 * extra_url.
 */
package com.lanlatix.weparty.profile.me

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import app.web.WebUrls

internal class WebFullScreenClick(private val activity: FragmentActivity) : (View) -> Unit {
    override fun invoke(e: View) {
        // No statistics event is reported before navigating.
        Router
            .build(activity, "/web/full_screen")
            .putStringExtra("extra_url", WebUrls.superAdminUrl)
            .navigate()
    }
}
