/*
 * Lets a RecyclerView inside a ViewPager2 keep drags along the pager's axis while it can still
 * scroll that way, and hand them back otherwise. After every dispatched event, handleNestedTouch
 * finds the nearest ViewPager2 ancestor and asks the parent chain to stop or resume intercepting.
 * directionLocked is set on the first qualifying move and cleared on each down, and it keeps that
 * decision for the rest of the gesture. A list that cannot scroll either way along the pager axis
 * leaves interception alone.
 */
package com.lanlatix.frame.commonui.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class NestedScrollableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private var downX = 0f
    private var downY = 0f
    private var directionLocked = false
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    private fun getParentViewPager(): ViewPager2? {
        var view: View? = parent as? View
        while (view != null && view !is ViewPager2) {
            view = view.parent as? View
        }
        return view as? ViewPager2
    }

    /**
     * delta is finger travel, so its sign is flipped: a delta of -1 asks whether content can
     * scroll forward (direction 1), and +1 asks about backward.
     */
    private fun canScrollInOrientation(orientation: Int, delta: Float): Boolean {
        val direction = -sign(delta).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> {
                canScrollHorizontally(direction)
            }
            ViewPager2.ORIENTATION_VERTICAL -> {
                canScrollVertically(direction)
            }
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleNestedTouch(ev: MotionEvent) {
        getParentViewPager()?.let { viewPager ->
            val orientation = viewPager.orientation
            val forward = canScrollInOrientation(orientation, -1f)
            val backward = canScrollInOrientation(orientation, 1f)
            if (!forward && !backward) {
                return
            }
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    directionLocked = false
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.x - downX
                    val dy = ev.y - downY
                    val horizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                    // The axis along the pager counts half. With a horizontal pager and a slop of
                    // 8, dx 20 and dy 5 give xDiff 10 and yDiff 5. 10 passes the slop and is
                    // larger, so the drag counts as along the pager, and the list claims it if it
                    // can scroll toward the start.
                    val xDiff = abs(dx) * if (horizontal) .5f else 1f
                    val yDiff = abs(dy) * if (horizontal) 1f else .5f
                    if (xDiff > touchSlop || yDiff > touchSlop) {
                        // True when the drag runs across the pager axis; the parent may then
                        // intercept unless a direction is already locked.
                        if (horizontal == (yDiff > xDiff)) {
                            if (!directionLocked) {
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        } else {
                            if (!directionLocked && canScrollInOrientation(orientation, if (horizontal) dx else dy)) {
                                directionLocked = true
                                parent.requestDisallowInterceptTouchEvent(true)
                            } else if (!directionLocked) {
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val result = super.dispatchTouchEvent(ev)
        handleNestedTouch(ev)
        return result
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(e)
    }
}
