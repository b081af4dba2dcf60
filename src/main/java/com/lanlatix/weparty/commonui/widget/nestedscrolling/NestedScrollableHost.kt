/*
 * Wraps one scrollable child and decides, on each intercept pass, whether the nearest ancestor
 * ViewPager2 may take the gesture. On touch down it forbids interception; once a move passes the
 * touch slop, it allows interception if the gesture runs across the pager's axis or if the child
 * cannot scroll further along it. Nothing happens when there is no ancestor ViewPager2 or when the
 * child cannot scroll either way along the pager's axis. It always returns the FrameLayout's own
 * intercept result, so it only toggles the parent's permission.
 */
package com.lanlatix.weparty.commonui.widget.nestedscrolling

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * 包裹可滑动的子 View，按滑动方向决定是否让外层 ViewPager2 拦截触摸事件
 * */
class NestedScrollableHost(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Only the first child is checked for scrollability.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Walks up the view parents until one is a ViewPager2, returning null when none is found.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View? = parent as? View
        while (v != null && v !is ViewPager2) {
            v = v.parent as? View
        }
        return v as? ViewPager2
    }

    fun canScrollInOrientation(orientation: Int, delta: Float): Boolean {
        // The sign is flipped because content scrolls opposite to the finger: delta 30 (finger
        // moving right or down) checks direction -1.
        val direction = -delta.sign.toInt()
        return when (orientation) {
            // 0 and 1 match ViewPager2.ORIENTATION_HORIZONTAL and ORIENTATION_VERTICAL.
            0 -> child?.canScrollHorizontally(direction) ?: false//left and right
            1 -> child?.canScrollVertically(direction) ?: false//up and down
            else -> throw IllegalArgumentException()
        }
    }

    fun handleParentIntercept(e: MotionEvent) {
        val parentViewPager = getParentViewPager() ?: return
        val orientation = parentViewPager.orientation

        //子 View 在 ViewPager2 方向上两侧都不能滑动时，不处理
        if (!canScrollInOrientation(orientation, -1f) && !canScrollInOrientation(orientation, 1f)) {
            return
        }
        if (e.action == MotionEvent.ACTION_DOWN) {
            //第一次 down
            initialX = e.x
            initialY = e.y
            //通知父控件不要拦截我的事件!!!!
            parent.requestDisallowInterceptTouchEvent(true)
        } else if (e.action == MotionEvent.ACTION_MOVE) {
            val dx = e.x - initialX
            val dy = e.y - initialY
            val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
            // Movement along the pager's axis is halved before comparing, so a horizontal pager
            // with dx 40 and dy 15 gives 20 against 15.
            val scaleX = abs(dx) * if (isVpHorizontal) 0.5f else 1.0f
            val scaleY = abs(dy) * if (isVpHorizontal) 1.0f else 0.5f
            if ((scaleX > touchSlop) || (scaleY > touchSlop)) {
                // True when the dominant movement runs across the pager's axis, so the gesture is
                // handed back to the pager's side.
                if (isVpHorizontal == (scaleY > scaleX)) {
                    parent.requestDisallowInterceptTouchEvent(false)//允许父控件拦截
                } else {
                    //沿 ViewPager2 方向滑动
                    if (canScrollInOrientation(orientation, if (isVpHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        // The child is at its edge in the finger's direction, so the pager may
                        // take over.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }

}
