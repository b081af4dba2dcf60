/*
 * FrameLayout that lets its first child be dragged vertically by passing touch events to a lazily
 * built drag helper driven by DragCallback. Interception depends on where the touch lands and on
 * whether nestedScrollHandler says the content can still scroll, and computeScroll keeps redrawing
 * while the helper settles a released child.
 */
package com.lanlatix.weparty.commonui.widget

import Oooo0o0.Oooo0_2
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SlideLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) : FrameLayout(context, attributeSet, def) {

    internal val dragHelper by lazy { Oooo0_2.OooOOOo(this, dragCallback).apply { Oooo0oO(4) } }

    private val dragCallback by lazy { DragCallback(this) }

    var nestedScrollHandler: NestedScrollHandler? = null

    /**
     * 是否开启滑动回调，默认开启
     */
    var enableSlide: Boolean = true

    override fun computeScroll() {
        super.computeScroll()
        // Invalidates again while the helper returns true, so a settle started in DragCallback
        // advances frame by frame.
        if (dragHelper.OooOOO(true)) {
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (enableSlide) {
            // Touches near the top always go to the drag helper; elsewhere only when the content can't scroll up
            if (event.y < 150) {
                dragHelper.OoooO00(event)
            } else {
                // Without a handler, touches at or below y 150 are never intercepted; with one,
                // canScroll(-1) returning true leaves the gesture to the children.
                nestedScrollHandler?.let {
                    if (it.canScroll(-1)) {
                        super.onInterceptTouchEvent(event)
                    } else dragHelper.OoooO00(event)
                } ?: super.onInterceptTouchEvent(event)
            }
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableSlide) {
            return super.onTouchEvent(event)
        }
        // Returning true consumes every event, so the helper receives the rest of the gesture.
        dragHelper.Oooo00O(event)
        return true
    }

    companion object {
    }

    interface NestedScrollHandler {
        fun canScroll(direction: Int): Boolean
    }

    var callback: SlideCallback? = null

    interface SlideCallback {
        fun onSlideOut()
    }
}
