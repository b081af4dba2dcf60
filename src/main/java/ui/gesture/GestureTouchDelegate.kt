/*
 * Routes touches inside the rect from getBoundsRect to the target view, and first shows each event
 * to a gesture detector that reports to the given listener.
 */
package ui.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import androidx.core.view.GestureDetectorCompat
import app.ui.extensions.getBoundsRect

/**
 * 范围手势扩大器
 */
class GestureTouchDelegate(targetView: View, onGestureListener: GestureDetector.OnGestureListener) : TouchDelegate(targetView.getBoundsRect(), targetView) {

    private val gestureDetector = GestureDetectorCompat(targetView.context, onGestureListener)
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector's result is ignored; only the base delegate's return value decides whether
        // the event is consumed.
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
