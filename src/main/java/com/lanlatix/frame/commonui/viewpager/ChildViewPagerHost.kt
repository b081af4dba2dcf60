package com.lanlatix.frame.commonui.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.sign

/**
 * Keeps the parent from intercepting horizontal drags while the first child can still scroll that way.
 */
class ChildViewPagerHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var startX = 0f
    private var startY = 0f
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private fun getChild(): View? {
        return if (childCount > 0) getChildAt(0) else null
    }

    private fun canChildScroll(dx: Float): Boolean {
        // A positive dx means the finger moved right, which scrolls content toward the left, so
        // the direction is negated.
        val direction = -sign(dx)
        return getChild()?.canScrollHorizontally(direction.toInt()) ?: false
    }

    private fun handleTouchEvent(ev: MotionEvent) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = ev.x
                startY = ev.y
                // Claims the gesture on down, so the parent cannot take it before the slop check.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - startX
                val dy = ev.y - startY
                // Only half the horizontal travel counts. With a slop of 8 px, dx must exceed 16
                // px. A mostly vertical drag past the slop hands the gesture back to the parent.
                val sig = abs(dx) * 0.5f
                val xDiff = sig
                // Past the slop, every move re-decides. The parent may intercept only when the
                // child cannot scroll further that way.
                if (abs(dy) > touchSlop && abs(dy) > abs(dx)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else if (xDiff > touchSlop) {
                    if (canChildScroll(dx)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        handleTouchEvent(ev)
        // Never intercepts by itself. It only sets the parent's disallow flag.
        return super.onInterceptTouchEvent(ev)
    }
}
