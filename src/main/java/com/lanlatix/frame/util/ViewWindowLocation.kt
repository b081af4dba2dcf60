package com.lanlatix.frame.util

import android.view.View

/** The centre of the view in its window: x, y. */
fun getCenterInWindow(view: View): IntArray {
    val location = IntArray(2)
    view.getLocationInWindow(location)
    return intArrayOf(location[0] + view.width / 2, location[1] + view.height / 2)
}
