package roundcorner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Round-corner helper of RoundCornerConstraintLayout (written from its uses): keeps the eight corner
 * radii (two per corner, clockwise from top-left), the clip path of the view's rounded outline and
 * the bounds of the layer its children draw into, and erases the children's pixels outside the
 * corners.
 */
class RoundCornerHelper {

    val radii = FloatArray(8)

    /** When set, the view clips its whole draw, background included, to [clipPath]. */
    var clipEnabled = true

    /** The rounded outline of the view; null while the view has no size or no corner is rounded. */
    var clipPath: Path? = null

    /** The view's bounds, the layer its children draw into. */
    var layerBounds: RectF? = null

    private val cornerPath = Path()
    private val cornerPaint = Paint()

    /**
     * No layout sets corner attributes on the view (the radii come from its setters), so [attrs] is
     * not read.
     */
    fun setup(context: Context, attrs: AttributeSet?) {
        cornerPaint.isAntiAlias = true
        cornerPaint.style = Paint.Style.FILL
        cornerPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    fun onSizeChanged(view: View, w: Int, h: Int) {
        layerBounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        onInvalidate(view)
    }

    /** Rebuilds the paths from the view's size and the current radii. */
    fun onInvalidate(view: View) {
        val bounds = layerBounds
        if (bounds == null || bounds.isEmpty || radii.all { it <= 0f }) {
            clipPath = null
            cornerPath.reset()
            return
        }
        val path = clipPath ?: Path()
        path.reset()
        path.addRoundRect(bounds, radii, Path.Direction.CW)
        clipPath = path
        // The inverse of the outline: the four corner areas outside it.
        cornerPath.set(path)
        cornerPath.fillType = Path.FillType.INVERSE_WINDING
    }

    /** Erases what the children drew outside the rounded outline. */
    fun drawCorners(canvas: Canvas) {
        if (clipPath != null) canvas.drawPath(cornerPath, cornerPaint)
    }
}
