package com.lanlatix.frame.util

import android.view.View

/** Where a view is on the screen ([x, y]) and how big it is ([width, height]), for effects aimed at it. */
object ViewHitUtil {
    fun getLocationOnScreen(view: View): IntArray = IntArray(2).also { view.getLocationOnScreen(it) }

    fun locationOnScreen(view: View): IntArray = getLocationOnScreen(view)

    fun locationOf(view: View): IntArray = getLocationOnScreen(view)

    fun getLocation(view: View): IntArray = getLocationOnScreen(view)

    fun getViewLocation(view: View): IntArray = getLocationOnScreen(view)

    fun getViewSize(view: View): IntArray = intArrayOf(view.width, view.height)
}
