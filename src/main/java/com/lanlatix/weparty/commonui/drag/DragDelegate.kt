/*
 * Turns touch events on a DragView into taps and drags. Each event goes first to a gesture
 * detector, whose long-press and scroll callbacks switch touchMode to drag, then through a
 * DOWN/MOVE/UP state machine. Moves shift the view by the offset from the down point, trimmed to
 * availableArea by isOutOfArea and clampOffset. Releases either end the drag or fire one of two
 * tap callbacks, chosen by dragState.
 */
package com.lanlatix.weparty.commonui.drag

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.GestureDetectorCompat
import ui.gesture.TouchGestureListener
import kotlin.math.abs
import app.log.Logger2

/**
 * The bounds given to TouchDelegate are the view's left/top/right/bottom, copied once at
 * construction.
 */
internal class DragDelegate(private val dragView: DragView) : TouchDelegate(dragView.view.viewRect(), dragView.view) {
    companion object {
        private const val TAG = "tag_drag_view_delegate"
        private const val TOUCH_MODE_PREPARE = 1
        private const val TOUCH_MODE_DRAG = 2
        private const val TOUCH_MODE_NONE = 0
        fun View.viewRect() = Rect(left, top, right, bottom)
    }

    /**
     * An up event within this many pixels of the down point on both axes counts as a tap.
     */
    private val touchSlop: Int
    /**
     * Reference point for move offsets, set on ACTION_DOWN and again on long press, so a drag
     * after a long press is measured from there.
     */
    private var downX = 0
    private var downY = 0
    /**
     * NONE between gestures, PREPARE after down, DRAG once a scroll or long press is seen; reset
     * on UP and CANCEL.
     */
    private var touchMode = TOUCH_MODE_NONE

    // 4 while moving; tap handling switches it between 1 and 2
    private var dragState = 0
    private val gestureDetector: GestureDetectorCompat

    init {
        val gestureListener = object : TouchGestureListener {
            override fun onLongPress(e: MotionEvent) {
                handleLongPress(e)
            }

            // Any reported scroll moves the gesture into drag mode, so the UP that ends it is
            // never read as a tap.
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                touchMode = TOUCH_MODE_DRAG
                return false
            }
        }
        val context = dragView.view.context
        gestureDetector = GestureDetectorCompat(context, gestureListener)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Resets the reference point to the press position and pulses the view to mark the start of a
     * drag.
     */
    fun handleLongPress(e: MotionEvent) {
        downX = e.x.toInt()
        downY = e.y.toInt()
        touchMode = TOUCH_MODE_DRAG
        playPulse(dragView.view)
        Logger2.log(TAG, "onLongPressCallback... touchMode is $touchMode")
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val isDragEnable = dragView.isDragEnabled
        val isTapEnable = dragView.isTapEnabled()
        // The detector sees every event, even when both drag and tap are disabled and false is
        // returned below.
        gestureDetector.onTouchEvent(event)
        var handled = false
        if (!isDragEnable && !isTapEnable) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchMode = TOUCH_MODE_PREPARE
                downX = x
                downY = y
                // Hands the down event to the view with a zero offset; the result is ignored.
                dragView.dragBy(0F, 0F, event)
            }
            MotionEvent.ACTION_UP -> {
                // Tap is tried first. It needs PREPARE mode and an up within touchSlop of the down
                // point: with slop 8 and down at (100,100), an up at (105,96) is a tap but
                // (110,100) is not.
                handled = when {
                    isTapEnable && touchMode == TOUCH_MODE_PREPARE -> {
                        val isSlopX = abs(downX - x) <= touchSlop
                        val isSlopY = abs(downY - y) <= touchSlop
                        val isSlop = isSlopX && isSlopY
                        if (isSlop) {
                            // After an accepted onTap (state 2), the next tap goes to onDragTap.
                            // An accepted onDragTap sets state 1, so the following tap goes back
                            // to onTap. State 4 from a move also routes to onTap.
                            if (isDragging()) {
                                val isTap = dragView.onDragTap()
                                if (isTap) {
                                    setDragState(1)
                                }
                                isTap
                            } else {
                                val isTap = dragView.onTap()
                                if (isTap) {
                                    setDragState(2)
                                }
                                isTap
                            }
                        } else false
                    }
                    // On release after a drag, the result of the zero-offset dragBy becomes the
                    // return value.
                    isDragEnable && touchMode == TOUCH_MODE_DRAG -> {
                        dragView.endDrag()
                        dragView.dragBy(0F, 0F, event)
                    }
                    else -> false
                }
                touchMode = TOUCH_MODE_NONE
            }
            MotionEvent.ACTION_CANCEL -> {
                touchMode = TOUCH_MODE_NONE
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDragEnable && touchMode == TOUCH_MODE_DRAG) {
                    setDragState(4)
                    // The offset is the total from the reference point, not from the previous move
                    // event.
                    var deltaX = (x - downX).toFloat()
                    var deltaY = (y - downY).toFloat()
                    if (deltaX != 0F || deltaY != 0F) {
                        val offsetX = deltaX.toInt()
                        val offsetY = deltaY.toInt()
                        if (isOutOfArea(offsetX, offsetY, dragView)) {
                            val offsets = clampOffset(offsetX, offsetY, dragView)
                            deltaX = offsets[0].toFloat()
                            deltaY = offsets[1].toFloat()
                        }
                        handled = dragView.dragBy(deltaX, deltaY, event)
                    }
                }
            }
        }
        return handled
    }

    fun setDragState(state: Int) {
        dragState = state
    }

    fun isDragging() = dragState == 2

    /**
     * Returns [x, y] offsets that keep the view inside availableArea. Each axis is checked on its
     * own, with the left or top edge tested first.
     */
    fun clampOffset(offsetX: Int, offsetY: Int, dragView: DragView): IntArray {
        val view = dragView.view
        val availableArea = dragView.availableArea
        // Example: area left 0, view.x 5, offsetX -10 gives viewX -5. The result is -10 + 5 = -5,
        // capped at 0, so the view stops at x 0.
        val viewX = (view.x + offsetX).toInt()
        val viewY = (view.y + offsetY).toInt()
        val width = view.right - view.left
        val height = view.bottom - view.top
        // A crossing branch reduces to edge minus view position, kept at most 0 at left and at
        // least 0 at right, so the view never moves further past that edge.
        val newOffsetX = when {
            viewX <= availableArea.left -> {
                (offsetX + (availableArea.left - viewX)).coerceAtMost(0)
            }
            viewX + width >= availableArea.right -> {
                (offsetX + (availableArea.right - (viewX + width))).coerceAtLeast(0)
            }
            else -> {
                offsetX
            }
        }
        val newOffsetY = when {
            viewY <= availableArea.top -> {
                (offsetY + (availableArea.top - viewY)).coerceAtMost(0)
            }
            viewY + height >= availableArea.bottom -> {
                (offsetY + (availableArea.bottom - (viewY + height))).coerceAtLeast(0)
            }
            else -> {
                offsetY
            }
        }
        return IntArray(2).apply {
            this[0] = newOffsetX
            this[1] = newOffsetY
        }
    }

    /**
     * Tests one point: the leading corner in the direction of movement, using the right or bottom
     * edge for positive offsets. With view.x 100, width 50 and offsetX 10, x 160 is checked.
     * Rect.contains excludes the right and bottom edges.
     */
    fun isOutOfArea(offsetX: Int, offsetY: Int, dragView: DragView): Boolean {
        val view = dragView.view
        val availableArea = dragView.availableArea
        val width = view.right - view.left
        val height = view.bottom - view.top
        val viewX = (view.x + offsetX).toInt()
        val viewY = (view.y + offsetY).toInt()
        val checkX = if (offsetX > 0) viewX + width else viewX
        val checkY = if (offsetY > 0) viewY + height else viewY
        return availableArea.contains(checkX, checkY).not()
    }

    fun playPulse(view: View) {
        val set = AnimatorSet()
        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1F, 1.2F, 1F)
        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1F, 1.2F, 1F)
        set.duration = 300
        set.interpolator = AccelerateDecelerateInterpolator()
        set.playTogether(scaleXAnim, scaleYAnim)
        set.start()
    }
}
