/*
 * Gives the GestureDetector.OnGestureListener callbacks a do-nothing default, so implementers
 * override only the gestures they need. onLongPress has no default and must still be implemented.
 */
package ui.gesture

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * 触摸手势
 */
interface TouchGestureListener : GestureDetector.OnGestureListener {
    /**
     * Returning false reports the down event as unhandled to whoever reads the detector's result.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float,
                         velocityY: Float): Boolean {
        return false
    }
}
