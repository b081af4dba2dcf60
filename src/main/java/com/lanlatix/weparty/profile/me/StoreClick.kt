/*
 * Click handler that opens the "/store" route from the given activity, reporting no statistics
 * event first.
 */
package com.lanlatix.weparty.profile.me

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router

internal class StoreClick(private val activity: FragmentActivity) : (View) -> Unit {
    override fun invoke(e: View) {
        Router.build(activity, "/store").navigate()
    }
}
