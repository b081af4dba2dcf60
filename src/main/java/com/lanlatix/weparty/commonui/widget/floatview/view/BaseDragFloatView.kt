/*
 * Gives a float window drag-to-move behaviour. It takes every touch itself and moves its window by
 * each finger delta. On release it either snaps to a screen edge or treats the gesture as a click.
 * Subclasses supply the size, an optional start position, whether to snap, and the child views
 * that may be clicked. Position lives in floatLayoutParams from BaseFloatView and is pushed
 * through windowManager after each step, and getFixedLocation picks both the default start side
 * and the snap direction.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import android.animation.ValueAnimator
import android.graphics.PixelFormat
import android.graphics.Point
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.isPointInView
import floatdata.FloatData
import kotlin.math.abs

abstract class BaseDragFloatView(
    baseFloatData: FloatData
) : BaseFloatView(baseFloatData) {

    companion object {
        /**
         * Bit flags, so snapToEdge can test a horizontal and a vertical side in one value.
         */
        private const val POINT_BY_LEFT = 0x01
        private const val POINT_BY_RIGHT = 0x02
        private const val POINT_BY_TOP = 0x04
        private const val POINT_BY_BOTTOM = 0x08
    }

    var toLeftAnim: ValueAnimator? = null

    var toRightAnim: ValueAnimator? = null

    /**
     * Pager-sized touch slop in pixels; movement beyond it on release counts as a drag.
     */
    private val touchSlop2 = ViewConfiguration.get(context).scaledPagingTouchSlop

    private val touchDownPoint = Point()

    private val lastTouchPoint = Point()

    private val currentTouchPoint = Point()

    private val maxMovePoint = android.graphics.Point()

    /**
     * Int.MIN_VALUE means unset, so the getter falls back to screen width minus window width, e.g.
     * 1080 - 200 = 880; maxY works the same with height.
     */
    var maxX = Int.MIN_VALUE
        get() = if (field == Int.MIN_VALUE) ScreenUtil.getScreenWidth() - layoutParamWidth else field

    var maxY = Int.MIN_VALUE
        get() = if (field == Int.MIN_VALUE) ScreenUtil.getScreenHeight() - layoutParamHeight else field

    abstract val layoutParamWidth: Int

    abstract val layoutParamHeight: Int

    abstract val layoutParamX: Int?

    abstract val layoutParamY: Int?

    abstract fun shouldSnapToEdge(): Boolean

    abstract fun getClickableViews(): List<View>?

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Intercepting every event keeps child views from handling touches; clicks reach them only
        // through getClickableViews on release.
        return true
    }

    override fun getWindowLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            width = layoutParamWidth
            height = layoutParamHeight
            format = PixelFormat.TRANSLUCENT
            flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            gravity = Gravity.START or Gravity.TOP

            // Both coordinates must be given to be used. Otherwise x is 0 on the left side and
            // screenWidth - width on the right. With the base getFixedLocation, which never
            // returns top, y is screenHeight - height, e.g. 2340 - 300 = 2040.
            val lx = layoutParamX
            val ly = layoutParamY
            if (lx != null && ly != null) {
                x = lx
                y = ly
            } else {
                x = if (getFixedLocation() == POINT_BY_LEFT) {
                    0
                } else {
                    ScreenUtil.getScreenWidth() - width
                }
                y = if (getFixedLocation() == POINT_BY_TOP) {
                    0
                } else {
                    ScreenUtil.getScreenHeight() - height
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used, which stay put while the window moves under the
                // finger.
                touchDownPoint.x = event.rawX.toInt()
                touchDownPoint.y = event.rawY.toInt()
                lastTouchPoint.x = touchDownPoint.x
                lastTouchPoint.y = touchDownPoint.y
            }

            MotionEvent.ACTION_UP -> {
                // A drag needs both movement past the slop and a last point that differs from the
                // down point; only then is the click path skipped.
                if (abs(maxMovePoint.x - touchDownPoint.x) > touchSlop2 || abs(maxMovePoint.y - touchDownPoint.y) > touchSlop2) {
                    // 滑动事件，找到离当前位置最近的边界点并移动到该点
                    if (lastTouchPoint.x != touchDownPoint.x || lastTouchPoint.y != touchDownPoint.y) {
                        if (shouldSnapToEdge()) {
                            snapToEdge()
                        }
                        return true
                    }
                }
                // 点击事件，如果点击事件在子view的该位置，则执行click
                getClickableViews()?.forEach {
                    if (isPointInView(it, event.rawX.toInt(), event.rawY.toInt())) {
                        it.performClick()
                        return true
                    }
                }
                this@BaseDragFloatView.performClick()
            }

            MotionEvent.ACTION_MOVE -> {
                currentTouchPoint.x = event.rawX.toInt()
                currentTouchPoint.y = event.rawY.toInt()

                // The window moves by the delta since the previous event, not since the down
                // event.
                moveBy(currentTouchPoint.x - lastTouchPoint.x, currentTouchPoint.y - lastTouchPoint.y)

                // Per-axis larger of the previous and current point, e.g. last (100, 200) and
                // current (90, 230) give (100, 230).
                maxMovePoint.x = lastTouchPoint.x.coerceAtLeast(currentTouchPoint.x)
                maxMovePoint.y = lastTouchPoint.y.coerceAtLeast(currentTouchPoint.y)

                lastTouchPoint.x = currentTouchPoint.x
                lastTouchPoint.y = currentTouchPoint.y
            }

            else -> {}
        }
        return true
    }

    private fun snapToEdge() {
        val fixedPoint = getFixedLocation()

        // Left wins over right, and top over bottom, when both bits are set; each axis is handled
        // on its own.
        if ((fixedPoint and POINT_BY_LEFT) != 0) {
            moveToLeft()
        } else if ((fixedPoint and POINT_BY_RIGHT) != 0) {
            moveToRight()
        }

        if ((fixedPoint and POINT_BY_TOP) != 0) {
            moveToTop()
        } else if ((fixedPoint and POINT_BY_BOTTOM) != 0) {
            moveToBottom()
        }
    }

    private fun moveToLeft() {
        // Steps one pixel at a time, lastTouchPoint.x times, with an updateViewLayout per step.
        // Once x would drop below 0, moveBy ignores further steps, e.g. a finger at 300 with the
        // window at x 120 ends at x 0.
        for (i in lastTouchPoint.x downTo 1) {
            moveBy(-1, 0)
        }
    }

    private fun moveToRight() {
        // The step count is the finger's distance to the right screen edge; the exclusive range in
        // moveBy stops x at maxX - 1.
        for (i in ScreenUtil.getScreenWidth() - lastTouchPoint.x downTo 1) {
            moveBy(1, 0)
        }
    }

    private fun moveToTop() {
        for (i in lastTouchPoint.y downTo 1) {
            moveBy(0, -1)
        }
    }

    private fun moveToBottom() {
        for (i in ScreenUtil.getScreenHeight() - lastTouchPoint.y downTo 1) {
            moveBy(0, 1)
        }
    }

    /**
     * 获取控件当前状态点的位置
     */
    open fun getFixedLocation(): Int {
        // Compares the window's horizontal centre with the screen's, e.g. 400 + 200 / 2 = 500 <=
        // 540 on a 1080-wide screen gives left; both layout directions use the same test.
        val location = IntArray(2)
        getLocationOnScreen(location)
        return if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            if (location[0] + layoutParamWidth / 2 <= ScreenUtil.getScreenWidth() / 2) {
                POINT_BY_LEFT
            } else {
                POINT_BY_RIGHT
            }
        } else {
            if (location[0] + layoutParamWidth / 2 <= ScreenUtil.getScreenWidth() / 2) {
                POINT_BY_LEFT
            } else {
                POINT_BY_RIGHT
            }
        }
    }

    private fun moveBy(dx: Int, dy: Int) {
        val nx = floatLayoutParams.x + dx
        val ny = floatLayoutParams.y + dy

        // An out-of-range move is dropped for that axis rather than clamped, e.g. x 5 with dx -10
        // stays at 5.
        if (nx in 0..<maxX) {
            floatLayoutParams.x = nx
        }

        if (ny in 0..<maxY) {
            floatLayoutParams.y = ny
        }

        // Without a window manager the parameters still change but the window is not updated.
        windowManager?.updateViewLayout(this, floatLayoutParams)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and drops any animators assigned to these public fields.
        toLeftAnim?.cancel()
        toLeftAnim = null
        toRightAnim?.cancel()
        toRightAnim = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(0, widthMeasureSpec),
            getDefaultSize(0, heightMeasureSpec)
        )
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
