/*
 * Keeps a drag inside this layout from being taken by its ancestors once the drag runs along the
 * orientation read from android:orientation, which defaults to vertical. On down,
 * onInterceptTouchEvent records the start point. On each move, it checks whether travel along that
 * axis passes half the system touch slop and exceeds travel on the other axis, and passes the
 * result to the parent's requestDisallowInterceptTouchEvent. Up and cancel clear the flag and give
 * interception back. The layout never intercepts by itself; it returns the FrameLayout result.
 */
package com.lanlatix.frame.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.lanlatix.frame.commonui.R
import kotlin.math.abs

// 解决滑动事件被父布局拦截的问题
class FixDragLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** 防抖 */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop / 2

    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    /**
     * Latches: it is set on a move and cleared only by down, up or cancel.
     */
    private var isDragging: Boolean = false
    private var orientation: Int = LinearLayout.VERTICAL

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FixDragLayout)
        orientation = ta.getInt(R.styleable.FixDragLayout_android_orientation, LinearLayout.VERTICAL)
        ta.recycle()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                isDragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) {
                    val deltaX = abs(ev.x - downX)
                    val deltaY = abs(ev.y - downY)
                    when(orientation) {
                        LinearLayout.HORIZONTAL -> {
                            // Example with a half slop of 8: moving 10 across and 3 down starts a
                            // drag, but moving 10 across and 12 down does not.
                            isDragging = deltaX > touchSlop && deltaX > deltaY
                        }
                        LinearLayout.VERTICAL -> {
                            isDragging = deltaY > touchSlop && deltaY > deltaX
                        }
                    }
                }
                parent.requestDisallowInterceptTouchEvent(isDragging)
            }

            MotionEvent.ACTION_UP -> {
                isDragging = false
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
