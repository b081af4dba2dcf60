/*
 * Frame layout that lets its first child be dragged downward with a ViewDragHelper and reports
 * when the drag is released far enough to slide the child out. A drag can start when the touch
 * begins in the top 150 pixels of the layout, or anywhere when a nested scroll handler reports
 * that its content cannot scroll further up. onTouchEvent feeds every event to the helper, and
 * computeScroll drives the settle animation. Setting enableSlide to false restores plain
 * FrameLayout touch handling.
 */
package com.lanlatix.frame.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.customview.widget.ViewDragHelper
import kotlin.math.max

class SlideLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface NestedScrollHandler {
        fun canScroll(direction: Int): Boolean
    }

    fun interface SlideCallback {
        fun onSlideOut()
    }

    var callback: SlideCallback? = null
    var nestedScrollHandler: NestedScrollHandler? = null
    var enableSlide = true

    private val dragCallback by lazy { DragCallback(this) }

    private val dragHelper: ViewDragHelper by lazy {
        ViewDragHelper.create(this, dragCallback).apply {
            setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP)
        }
    }

    override fun computeScroll() {
        super.computeScroll()
        // Keeps redrawing each frame until the helper's settle animation finishes.
        if (dragHelper.continueSettling(true)) {
            invalidate()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!enableSlide) return super.onInterceptTouchEvent(ev)
        return if (ev.y < 150f) dragHelper.shouldInterceptTouchEvent(ev) else {
            nestedScrollHandler?.let {
                when {
                    !it.canScroll(-1) -> dragHelper.shouldInterceptTouchEvent(ev)
                    else -> super.onInterceptTouchEvent(ev)
                }
            } ?: super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enableSlide) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        // Returning true keeps the rest of the gesture's events coming to this layout, so the
        // helper can track the whole drag.
        return true
    }

    class DragCallback(private val layout: SlideLayout) : ViewDragHelper.Callback() {

        // 记录初始上、左、下坐标
        private var initialTop = 0
        private var initialLeft = 0
        private var initialBottom = 0

        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child == layout.getChildAt(0)
        }

        /**
         * A top above the layout's top edge is clamped to 0, so the child can move down but never
         * above that edge.
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val topBound = 0
            return max(topBound, top)
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return child.height
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            initialTop = capturedChild.top
            initialLeft = capturedChild.left
            initialBottom = capturedChild.bottom
            capturedChild.height
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Drags under 10 pixels spring back: a child at top 0 released at top 8 returns to 0,
            // while one released at 12 settles with its top at its old bottom, moving off by its
            // own height, and the callback fires right away rather than after the animation.
            if (releasedChild.top - initialTop < 10) {
                layout.dragHelper.settleCapturedViewAt(initialLeft, initialTop)
                layout.invalidate()
            } else {
                layout.dragHelper.settleCapturedViewAt(initialLeft, initialBottom)
                layout.invalidate()
                layout.callback?.onSlideOut()
            }
        }

    }

}
