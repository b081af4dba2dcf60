/*
 * A network image view that clips its drawing to the shape of its rounding params. onMeasure
 * rebuilds a path at the measured size, and onDraw applies it before the normal drawing. Circle
 * rounding takes precedence over corner radii, and with no rounding params the path stays empty,
 * so nothing is clipped.
 */
package com.lanlatix.weparty.commonui.imageview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import com.lanlatix.frame.image.view.NetworkImageView

open class GIFImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NetworkImageView(context, attrs, defStyleAttr){
    private var clipPath2: Path? = null
    override fun onDraw(canvas: Canvas) {
        // The clip is set before super.onDraw, so everything the superclass draws is cut to the
        // path.
        if (clipPath2 != null && !clipPath2!!.isEmpty) {
            canvas.clipPath(clipPath2!!)
        }
        canvas.save()
        super.onDraw(canvas)
    }

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (clipPath2 == null) {
            clipPath2 = Path()
        }
        // Drop the shape of an earlier measure so the clip follows the current size
        clipPath2?.reset()
        if (hierarchy?.roundingParams?.roundAsCircle != true) {
            // Corner radii are the eight-value array that Path.addRoundRect takes, one x,y pair
            // per corner.
            val radii = hierarchy?.roundingParams?.cornersRadii
            if (radii != null) {
                clipPath2?.addRoundRect(
                        RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat()), radii, Path.Direction.CW)
            }
        }
        hierarchy?.roundingParams?.also {
            if (it.roundAsCircle) {
                // Uses the shorter side as the diameter: 120x80 gives a radius of 40 centred at
                // (60, 40).
                val radius = if (measuredHeight > measuredWidth) measuredWidth else measuredHeight
                clipPath2?.addCircle(measuredWidth.toFloat() / 2f,
                        measuredHeight.toFloat() / 2f, (radius / 2).toFloat(), Path.Direction.CW)
            }
        }
    }
}
