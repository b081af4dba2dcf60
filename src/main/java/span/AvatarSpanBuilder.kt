package span

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan
import android.view.View
import app.image.listener.BitmapConsumer
import com.lanlatix.frame.image.getImageService

/**
 * Builds a span that shows a network image (an avatar, a gift icon) inside a text at a fixed size, with an optional
 * border. The image is drawn once it has loaded, and the span's host view is redrawn then; until then the span keeps
 * its room empty.
 */
class AvatarSpanBuilder private constructor() {

    class Builder(private val url: String?) {
        private var width = 0
        private var height = 0
        private var borderWidth = 0
        private var borderColor = 0

        fun size(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun setSize(width: Int, height: Int) = size(width, height)

        fun setBorder(width: Int, color: Int) = apply {
            borderWidth = width
            borderColor = color
        }

        fun build(): AvatarSpan = AvatarSpan(width, height, borderWidth, borderColor).also { span ->
            if (!url.isNullOrEmpty()) {
                getImageService().downloadImage(url, object : BitmapConsumer {
                    override fun onNewResult(bitmap: Bitmap) {
                        span.bitmap = bitmap
                        span.host?.invalidate()
                    }
                })
            }
        }
    }
}

/** The image span AvatarSpanBuilder makes: width x height, the bitmap scaled into it, a border ring around it. */
class AvatarSpan(
    private val width: Int,
    private val height: Int,
    private val borderWidth: Int,
    private val borderColor: Int
) : ReplacementSpan() {
    @Volatile
    var bitmap: Bitmap? = null

    /** The view whose text holds the span, redrawn when the image arrives. */
    var host: View? = null

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int = width

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // Centred on the line between top and bottom.
        val dy = top + (bottom - top - height) / 2f
        val rect = RectF(x, dy, x + width, dy + height)
        bitmap?.let { canvas.drawBitmap(it, null, rect, null) }
        if (borderWidth > 0) {
            val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth.toFloat()
                color = borderColor
            }
            canvas.drawOval(rect, ring)
        }
    }
}
