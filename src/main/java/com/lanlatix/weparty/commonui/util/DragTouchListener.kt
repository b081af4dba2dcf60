/*
 * Drags the view it is attached to, optionally only after the finger has been held for
 * longPressDuration milliseconds, keeping the view inside the screen. ACTION_DOWN records the
 * touch point and time. Each ACTION_MOVE first checks whether the hold has passed, then shifts the
 * view by the offset from the down point. The return value reports whether this gesture has moved
 * the view yet, and that decides whether the event is consumed.
 */
package com.lanlatix.weparty.commonui.util

import android.view.MotionEvent
import android.view.View
import app.common.lazyNone
import com.lanlatix.frame.util.ScreenUtil

class DragTouchListener(private val longPressDuration: Long) : View.OnTouchListener {
    private var downTime = 0L
    private var downX = 0f
    private var downY = 0f
    private var longPressed = false
    private var moved = false

    /**
     * The screen size is read once, on first use.
     */
    private val screenW by lazyNone { ScreenUtil.getScreenWidth() }
    private val screenH by lazyNone { ScreenUtil.getScreenHeight() }

    fun moveView(v: View, dx: Float, dy: Float) {
        val newX = v.x + dx
        val newY = v.y + dy

        // 边界限制处理
        val finalX = newX.coerceAtLeast(0f).coerceAtMost((screenW - v.width).toFloat())
        // The view's left and top edges stay between 0 and the screen size minus the view size,
        // e.g. screenW 1080, width 200 and newX 950 give x 880.
        val finalY = newY.coerceAtLeast(0f).coerceAtMost((screenH - v.height).toFloat())

        v.x = finalX
        v.y = finalY
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                moved = false
                downTime = System.currentTimeMillis()
                // When the hold is disabled, longPressed starts out true, so dragging begins with
                // the first move.
                longPressed = !isLongPressEnabled
            }
            MotionEvent.ACTION_MOVE -> {
                // 长按检测

                if (isLongPressEnabled && !longPressed) {
                    val currentTime = System.currentTimeMillis()
                    // The hold is only checked when a move event arrives, so a finger held
                    // perfectly still does not start a drag until it moves.
                    if (currentTime - downTime >= longPressDuration) {
                        longPressed = true
                    }
                }

                if (!longPressed) return moved

                // event.x and event.y are relative to the view, and the view follows the finger,
                // so the distance from the down point is the step since the last move.
                val dx = event.x - downX
                val dy = event.y - downY
                if (dx == 0f && dy == 0f) return moved

                moveView(v, dx, dy)
                moved = true
                return moved
            }
        }
        return moved
    }

    /**
     * A zero or negative duration turns the hold off.
     */
    private val isLongPressEnabled get() = longPressDuration > 0L
}
