/*
 * Helpers for a view's position in its window, a hit test in screen coordinates, and click
 * handling that drops repeat clicks.
 */
package com.lanlatix.frame.util

import android.os.SystemClock
import android.view.View

val View.centerInWindow: IntArray
    /**
     * 获取当前View在窗口内的中心地址
     */
    get() {
        val location = IntArray(2)
        getLocationInWindow(location)
        // Half sizes are added as floats and then truncated; a view at x=100 with width 51 gives
        // 125.5, stored as 125.
        location[0] = (location[0] + width / 2F).toInt()
        location[1] = (location[1] + height / 2F).toInt()
        return location
    }

val View.locationInWindow: IntArray
    /**
     * 获取当前View在窗口内的地址
     */
    get() {
        val location = IntArray(2)
        getLocationInWindow(location)
        return location
    }

/**
 * 判断touch的point是否落在View所在的区域
 *
 * @param view 要判断的View
 */
fun isPointInView(view: View, x: Int, y: Int): Boolean {
    // Screen coordinates, so x and y must be screen coordinates too; the edges count as inside.
    val location = IntArray(2)
    view.getLocationOnScreen(location)
    val left = location[0]
    val top = location[1]
    val right = left + view.measuredWidth
    val bottom = top + view.measuredHeight
    // 判断touch的point是否落在View所在的区域
    return y >= top && y <= bottom && x >= left
            && x <= right
}

fun View.setDebouncedClickListener(delay: Long = 200, block: (View) -> Unit) {
    setOnClickListener(createDebouncedClickListener(delay, block))
}

fun createDebouncedClickListener(
    delay: Long,
    block: (View) -> Unit
): View.OnClickListener {
    return View.OnClickListener { v ->
        handleDebouncedClick(delay, block, v)
    }
}

private fun handleDebouncedClick(delay: Long, block: (View) -> Unit, v: View) {
    val currentTime = SystemClock.uptimeMillis()
    // Each view keeps its last accepted time in its own tag; a missing tag counts as 0.
    val lastClickTime = (
        v.getTag(R.id.click_timestamp) as? Long
        ) ?: 0L

    // With delay 200 and a last time of 1000, a click at 1150 is dropped and leaves the tag
    // unchanged; a click at 1201 runs and records 1201.
    if (currentTime - lastClickTime > delay) {
        v.setTag(R.id.click_timestamp, currentTime)
        block.invoke(v)
    }
}
