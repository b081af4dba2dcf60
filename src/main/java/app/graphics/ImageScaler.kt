/*
 * Computes a scale and a translation that place a bitmap of bWidth×bHeight inside a view of
 * vWidth×vHeight, following an ImageView.ScaleType. Results are exposed through read-only
 * properties. Callers call computeTransform and then read scale, scaleX, scaleY, translateX,
 * translateY and isFitWidth. If any dimension is zero, the call returns early and the previous
 * results stay. isFitWidth is set in the branches where the width scale is the one applied.
 */
package app.graphics

import android.widget.ImageView
import kotlin.math.max

class ImageScaler {
    var translateX: Float = 0f
        private set
    var translateY: Float = 0f
        private set
    var isFitWidth: Boolean = false
        private set
    var scaleX: Float = 1f
        private set
    var scaleY: Float = 1f
        private set
    var scale: Float = 1f
        private set

    fun computeTransform(
        vWidth: Float, vHeight: Float, bWidth: Float, bHeight: Float,
        scaleType: ImageView.ScaleType
    ) {
        if (vWidth == 0f || vHeight == 0f || bWidth == 0f || bHeight == 0f) {
            return
        }

        // Clears previous results, so branches that set only some fields leave the rest at
        // identity (scale 1, no translation).
        reset()

        val dx = (vWidth - bWidth) / 2f
        val dy = (vHeight - bHeight) / 2f
        val bitmapRatio = bWidth / bHeight
        val viewRatio = vWidth / vHeight
        val heightScale = vHeight / bHeight
        val widthScale = vWidth / bWidth

        when (scaleType) {
            ImageView.ScaleType.CENTER -> {
                translateX = dx
                translateY = dy
            }

            // A bitmap with a wider ratio than the view is scaled to fill the height and centred
            // horizontally, which crops its sides. For example, a 100x100 view and a 200x100
            // bitmap give scale 1 and translateX (100-200)/2 = -50.
            ImageView.ScaleType.CENTER_CROP -> if (bitmapRatio > viewRatio) {
                scale = heightScale
                scaleX = heightScale
                scaleY = heightScale
                translateX = (vWidth - heightScale * bWidth) / 2
            } else {
                scale = widthScale
                scaleX = widthScale
                scaleY = widthScale
                translateY =
                    (vHeight - widthScale * bHeight) / 2
                this.isFitWidth = true
            }

            // Only a bitmap strictly smaller than the view in both dimensions is left unscaled and
            // centred. An equal or larger bitmap is scaled exactly as in FIT_CENTER.
            ImageView.ScaleType.CENTER_INSIDE -> if (bWidth < vWidth && bHeight < vHeight) {
                // Don't scale.
                translateX = dx
                translateY = dy
            } else if (bitmapRatio > viewRatio) {
                scale = widthScale
                scaleX = widthScale
                scaleY = widthScale
                translateY =
                    (vHeight - widthScale * bHeight) / 2
                this.isFitWidth = true
            } else {
                scale = heightScale
                scaleX = heightScale
                scaleY = heightScale
                translateX = (vWidth - heightScale * bWidth) / 2
            }

            // Scales the whole bitmap to fit inside the view, leaving bars. For example, a 100x100
            // view and a 200x100 bitmap give scale 0.5 and translateY (100-50)/2 = 25.
            ImageView.ScaleType.FIT_CENTER -> if (bitmapRatio > viewRatio) {
                // Width is the constraint
                scale = widthScale
                scaleX = widthScale
                scaleY = widthScale
                translateY =
                    (vHeight - widthScale * bHeight) / 2
                this.isFitWidth = true
            } else {
                // Height is the constraint
                scale = heightScale
                scaleX = heightScale
                scaleY = heightScale
                translateX = (vWidth - heightScale * bWidth) / 2
            }

            // Uses the same scale as FIT_CENTER, but all leftover space goes before the bitmap,
            // pushing it to the right or bottom edge.
            ImageView.ScaleType.FIT_END -> if (bitmapRatio > viewRatio) {
                // Width is the constraint
                scale = widthScale
                scaleX = widthScale
                scaleY = widthScale
                translateY = (vHeight - widthScale * bHeight)
                this.isFitWidth = true
            } else {
                // Height is the constraint
                scale = heightScale
                scaleX = heightScale
                scaleY = heightScale
                translateX = (vWidth - heightScale * bWidth)
            }

            // Uses the same scale as FIT_CENTER with no translation, leaving the bitmap at the
            // top-left.
            ImageView.ScaleType.FIT_START -> if (bitmapRatio > viewRatio) {
                // Width is the constraint
                scale = widthScale
                scaleX = widthScale
                scaleY = widthScale
                this.isFitWidth = true
            } else {
                // Height is the constraint
                scale = heightScale
                scaleX = heightScale
                scaleY = heightScale
            }

            // Stretches each axis independently; scale reports the larger of the two factors.
            ImageView.ScaleType.FIT_XY -> {
                scale = max(widthScale, heightScale)
                scaleX = widthScale
                scaleY = heightScale
                this.isFitWidth = widthScale > heightScale
            }

            else -> {
                // Any other scale type, such as MATRIX, scales to the view width with no
                // translation.
                scale = widthScale
                scaleX = widthScale
                scaleY = widthScale
                this.isFitWidth = true
            }
        }
    }

    private fun reset() {
        scale = 1f
        scaleX = 1f
        scaleY = 1f
        translateX = 0f
        translateY = 0f
        this.isFitWidth = false
    }
}
