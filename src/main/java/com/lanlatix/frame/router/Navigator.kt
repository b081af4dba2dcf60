package com.lanlatix.frame.router

import android.app.Activity

/**
 * Leaves a screen that the router opened.
 */
object Navigator {
    fun navigateOut(activity: Activity) {
        activity.finish()
    }
}
