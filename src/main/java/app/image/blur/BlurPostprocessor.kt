/*
 * Blurs through a small copy: downscaling first lets the blur work on fewer pixels, and the
 * temporary bitmap is freed once it is drawn into dest.
 */
package app.image.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.facebook.imagepipeline.request.BasePostprocessor
import com.lanlatix.frame.util.BitmapUtil

/**
 * Blurs a decoded image: it is scaled down by [sampling], blurred with [radius] and drawn back
 * over the whole destination.
 */
class BlurPostprocessor(
    private val context: Context,
    private val radius: Int,
    private val sampling: Int
) : BasePostprocessor() {

    override fun process(dest: Bitmap, source: Bitmap) {
        // A sampling below 1 counts as 1, meaning no downscaling.
        val scale = sampling.coerceAtLeast(1)
        // E.g. a 1080x720 source at sampling 4 gives a 270x180 copy; each side is kept at least 1
        // px.
        val small = Bitmap.createBitmap(
            (source.width / scale).coerceAtLeast(1),
            (source.height / scale).coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        Canvas(small).drawBitmap(source, null, Rect(0, 0, small.width, small.height), paint)
        BitmapUtil.blur(small, radius.toFloat())
        // Stretches the blurred copy back over all of dest; the filter flag smooths both the down-
        // and the upscaling.
        Canvas(dest).drawBitmap(small, null, Rect(0, 0, dest.width, dest.height), paint)
        small.recycle()
    }

    override fun getName(): String = "BlurPostprocessor"
}
