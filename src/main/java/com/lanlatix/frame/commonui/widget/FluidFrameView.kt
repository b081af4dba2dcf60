/*
 * Draws a FluidFrameDrawable on top of the image content and drives its animation. The setter
 * moves the drawable callback to the new drawable and sizes it to the view, so invalidations from
 * that drawable redraw this view. Each size change resizes the drawable and restarts its
 * animation. refreshFluid resumes a paused animation or starts a stopped one, and detaching from
 * the window stops it.
 */
package com.lanlatix.frame.commonui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanlatix.frame.commonui.drawabletoolbox.FluidFrameDrawable

/**
 * 流动边框 View
 */
class FluidFrameView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var fluidFrameDrawable: FluidFrameDrawable? = null

        set(value) {
            field?.callback = null
            value?.callback = this
            // Before the first layout, width and height are 0; onSizeChanged later sets the real
            // bounds.
            value?.setBounds(0, 0, width, height)
            field = value
        }

    fun stopFluid() {
        val drawable = fluidFrameDrawable ?: return
        drawable.stopAnimation()
    }

    fun refreshFluid() {
        val drawable = fluidFrameDrawable ?: return
        if (drawable.isAnimating()) return
        if (drawable.isPaused()) {
            drawable.resumeAnimation()
        } else {
            drawable.startAnimation()
        }
    }

    override fun invalidateDrawable(dr: Drawable) {
        super.invalidateDrawable(dr)
        if (dr == fluidFrameDrawable) {
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        fluidFrameDrawable?.stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        fluidFrameDrawable?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val drawable = fluidFrameDrawable ?: return
        drawable.setBounds(0, 0, w, h)
        drawable.stopAnimation()
        drawable.startAnimation()
    }
}
