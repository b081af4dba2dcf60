/*
 * Shows an image with an animated FluidDrawable painted on top, sized to the whole view. The
 * setter points the drawable's callback at this view so its frames trigger redraws. Size changes
 * restart the drawable with new bounds, and detaching stops it.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanlatix.weparty.commonui.drawabletoolbox.FluidDrawable

class FluidFrameView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**流动框*/
    var fluidFrameDrawable: FluidDrawable? = null
        set(value) {
            field?.setCallback(null)
            value?.callback = this
            // Before layout, width and height are 0; onSizeChanged sets the real bounds later.
            value?.setBounds(0, 0, width, height)
            field = value
        }

    fun stopFluid() {
        fluidFrameDrawable?.stop()
    }

    fun toggleFluid() {
        val drawable = fluidFrameDrawable ?: return
        if (drawable.isRunning) return
        when {
            drawable.isPaused -> drawable.resume()
            else -> drawable.start()
        }
    }

    override fun invalidateDrawable(dr: Drawable) {
        super.invalidateDrawable(dr)
        // The base class only redraws for drawables it knows, such as the image, so the overlay
        // needs this explicit invalidate.
        if (dr == fluidFrameDrawable) invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        fluidFrameDrawable?.stop()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        fluidFrameDrawable?.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val drawable = fluidFrameDrawable ?: return
        drawable.setBounds(0, 0, w, h)
        drawable.stop()
        drawable.start()
    }
}
