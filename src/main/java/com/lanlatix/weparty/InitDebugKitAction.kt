/*
 * Opens the debug route on the current top activity when invoked, and does nothing if no activity
 * is on top.
 */
package com.lanlatix.weparty

import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil

object InitDebugKitAction : () -> Unit {

    override fun invoke() {
        val activity = AppUtil.getTopActivity()
        if (activity != null) {
            val request = Router.build(activity, "/debug")
            request.navigate()
        }
    }
}
