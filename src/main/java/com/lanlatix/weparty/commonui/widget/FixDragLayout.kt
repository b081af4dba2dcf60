/*
 * Wraps children in a frame that asks its parent not to intercept the rest of a gesture once a
 * move passes the slop along the configured axis. It leaves interception itself to the default
 * FrameLayout behavior, so children keep receiving the touch.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lanlatix.weparty.R
import kotlin.math.abs

/**
 * 解决嵌套滑动冲突：按方向判定为拖动后禁止父布局拦截触摸事件
 */
class FixDragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 实际滑动的手势判定距离
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop / 2

    private var downX = 0f
    private var downY = 0f
    private var isDragging = false
    private var orientation = LinearLayout.VERTICAL

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Once set, dragging stays true until UP or CANCEL, so a later move along the
                // other axis does not release the parent.
                if (!isDragging) {
                    val dx = abs(ev.x - downX)
                    val dy = abs(ev.y - downY)
                    when (orientation) {
                        LinearLayout.HORIZONTAL -> isDragging = dx > touchSlop && dx > dy
                        // With slop 8, dx 3 and dy 10 in vertical mode, dy passes both tests and
                        // the parent stops intercepting. Any orientation value other than these
                        // two leaves dragging false.
                        LinearLayout.VERTICAL -> isDragging = dy > touchSlop && dy > dx
                    }
                }
                // This is sent on every move, so while the direction is still undecided the parent
                // stays free to take the gesture.
                parent.requestDisallowInterceptTouchEvent(isDragging)
            }
            MotionEvent.ACTION_UP -> {
                isDragging = false
                parent.requestDisallowInterceptTouchEvent(isDragging)
            }
            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.FixDragLayout)
            .apply {
                orientation = getInt(R.styleable.FixDragLayout_android_orientation, LinearLayout.VERTICAL)
            }
            .run { recycle() }
    }
}
