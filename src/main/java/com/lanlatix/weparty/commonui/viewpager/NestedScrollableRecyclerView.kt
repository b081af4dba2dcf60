/*
 * A RecyclerView nested inside a ViewPager2 that decides, gesture by gesture, whether the pager
 * may take the touch. After normal dispatch it inspects each event. On down it stops ancestors
 * from intercepting. On a move past the slop it either releases them, when the drag runs across
 * the pager's axis or the list cannot scroll that way, or locks the gesture to itself. A list that
 * cannot scroll along the pager's axis at all leaves the pager's interception untouched.
 */
package com.lanlatix.weparty.commonui.viewpager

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
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * 初始相应消息的slop
     */
    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * 按下时X坐标
     */
    private var downX: Float = 0f
    /**
     * 按下时Y坐标
     */
    private var downY: Float = 0f

    /**
     * 当前滚动方向已经锁定给自己
     */
    private var nestedScrollActive: Boolean = false

    /**
     * Walks up the view parents to the nearest ViewPager2, or gives null if there is none. The
     * walk is repeated on every event.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }

            return v as? ViewPager2
        }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The list handles the event first. The nested handling only changes the parents'
        // intercept flags and never changes the returned result.
        val intercepted = super.dispatchTouchEvent(ev)
        handleNestedTouch(ev)
        return intercepted
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(e)
    }

    private fun handleNestedTouch(e: MotionEvent) {
        val parentViewPager = parentViewPager ?: return

        val orientation = parentViewPager.orientation

        val canScrollBackward = canScrollInOrientation(orientation, -1f)
        // If the list is stuck at both ends along the pager's axis, the pager keeps its normal
        // behaviour.
        if (!canScrollBackward && !canScrollInOrientation(orientation, 1f)) {
            return
        }

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                nestedScrollActive = false
                // This request passes up through all ancestors, so the pager cannot steal the
                // gesture before a move decides who owns it.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - downX
                val dy = e.y - downY
                val isHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Movement along the pager's axis is halved, so it must reach twice the slop to
                // count. For example, with a horizontal pager and slop 8, dx 12 scales to 6 and
                // does not count, while dy 12 does count and vertical wins.
                val ddx = if (isHorizontal) dx * 0.5f else dx
                val ddy = if (isHorizontal) dy else dy * 0.5f

                val jtx = abs(ddx)
                val jty = abs(ddy)

                // Nothing is decided until one scaled distance passes the slop.
                if (jtx > touchSlop || jty > touchSlop) {
                    val direction = if (isHorizontal) dx else dy
                    val isHorizontalStronger = jtx >= jty
                    // A drag that is stronger across the pager's axis hands the gesture back, but
                    // only while the list has not locked it.
                    if (isHorizontal != isHorizontalStronger && !nestedScrollActive) {
                        // 当前滑动方向与外刀不同
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else if (!nestedScrollActive && canScrollInOrientation(orientation, direction)) {
                        // The lock lasts until the next ACTION_DOWN, so later moves in the same
                        // gesture never release the pager, even at the list's end.
                        nestedScrollActive = true
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else if (!nestedScrollActive) {
                        // The list is at its edge in the drag direction, so the pager may take the
                        // drag and change page.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    private fun canScrollInOrientation(orientation: Int, direction: Float): Boolean {
        // Finger motion is opposite to scroll direction, so the sign is flipped. For example, dx
        // 30 (finger moving right) checks canScrollHorizontally(-1), toward the start.
        // Orientations other than the two ViewPager2 constants throw.
        val dd = -sign(direction).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> {
                canScrollHorizontally(dd)
            }

            ViewPager2.ORIENTATION_VERTICAL -> {
                canScrollVertically(dd)
            }

            else -> throw IllegalArgumentException()
        }
    }
}
