package app.debug.outline

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

/** Draws a dashed border around a view when debugging is enabled. */
class DashedBorderDrawable(view: View) : Drawable() {
    private val paint: Paint
    private val bounds: Rect

    init {
        // The size is taken once at construction. A view not yet laid out gives a 0 by 0 rect.
        val width = view.width
        val height = view.height
        this.bounds = Rect(0, 0, width, height)
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        paint = Paint(1).apply {
            style = Paint.Style.STROKE
            color = Color.RED
            strokeWidth = 4.0f
            // 4px dashes with 4px gaps.
            pathEffect = DashPathEffect(floatArrayOf(4.0f, 4.0f), 0.0f)
        }
    }

    /** Draws the dashed border if debugging is enabled. */
    override fun draw(canvas: Canvas) {
        if (DebugFlags.isEnabled()) {
            canvas.drawRect(bounds, paint)
        }
    }

    /**
     * Alpha and color filter are ignored, so the paint stays as set in init.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /** Returns a translucent opacity; this drawable renders outlines only. */
    override fun getOpacity(): Int {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3
    }
}
