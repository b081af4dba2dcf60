/*
 * Pinching scales the view itself: the detector sees every touch and changes the view's scale and
 * pivot, not the image data.
 */
package com.lanlatix.frame.image.view.zoomable

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView

/**
 * A drawee view the user can zoom with two fingers (from 1x up to [MAX_SCALE]x, around the fingers' focus).
 */
class ZoomableDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DraweeView<GenericDraweeHierarchy>(context, attrs) {

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Steps multiply on the current scale, e.g. 3.5 with a factor of 1.5 gives 5.25, held
            // at 4; shrinking stops at 1.
            val scale = (scaleX * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            pivotX = detector.focusX
            pivotY = detector.focusY
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Taking ACTION_DOWN keeps the rest of the gesture coming to this view, so the second
        // finger reaches the detector.
        return scaleDetector.isInProgress || event.pointerCount > 1 || super.onTouchEvent(event) ||
            event.actionMasked == MotionEvent.ACTION_DOWN
    }

    companion object {
        const val MAX_SCALE = 4f
    }
}
