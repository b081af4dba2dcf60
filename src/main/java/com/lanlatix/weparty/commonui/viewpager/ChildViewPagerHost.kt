package com.lanlatix.weparty.commonui.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.sign

/**
 * Wraps one horizontally scrollable child and releases the gesture to the parent when the drag
 * is mostly vertical or the child cannot scroll further in the drag direction.
 */
class ChildViewPagerHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastX = 0f
    private var lastY = 0f

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouch(ev)
        return super.onInterceptTouchEvent(ev)
    }

    private fun handleTouch(ev: MotionEvent) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = ev.x
                lastY = ev.y
                // Blocks the parent at the start so it cannot take the gesture before the
                // direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - lastX
                val dy = ev.y - lastY
                // Halving dx means a drag must pass twice the touch slop before any decision; for
                // example, slop 8 needs more than 16 px.
                val scaledDx = abs(dx) * 0.5f
                // A mostly vertical drag past the slop hands the gesture back to the parent.
                if (abs(dy) > touchSlop && abs(dy) > abs(dx)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (scaledDx > touchSlop) {
                    if (canChildScrollHorizontally(dx)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    private fun canChildScrollHorizontally(dx: Float): Boolean {
        // A finger moving right (positive dx) scrolls content toward the start, hence the negated
        // sign.
        val direction = -sign(dx).toInt()
        return child?.canScrollHorizontally(direction) ?: false
    }

    companion object
}
