package app.debug.outline

import android.graphics.Rect
import android.view.View
import app.debug.util.ViewUtils

/** Captures a rectangle and alpha for drawing a view outline. */
class ViewOutline(view: View) {
    val viewKey: String = ViewUtils.getViewResourceName(view)

    val bounds: Rect = ViewUtils.getViewRectOnScreen(view)

    var opacity: Float = 0f

    companion object {
        private const val OPACITY_SCALE: Int = 5
        private const val OPACITY_NORMALIZER: Int = 4
        private const val ALPHA_MAX: Int = 255
    }

    /** Maps the opacity to an alpha value with integer arithmetic. */
    fun getAlpha(): Int {
        // Integer division truncates: opacity 10 gives (2 * 255) / 4 = 127, and anything below 5
        // gives 0.
        return ((opacity.toInt() / OPACITY_SCALE) * ALPHA_MAX) / OPACITY_NORMALIZER
    }
}
