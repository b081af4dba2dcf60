/*
 * Fills its bounds with a solid colour and draws one line of text centred on top, sized to half
 * the bounds' shorter side. Alpha and colour filter apply only to the text paint, so the
 * background fill ignores them.
 */
package app.svga

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint

import kotlin.math.min

class TextDrawable : Drawable() {

  val paint: Paint = TextPaint().apply {
    color = Color.WHITE
    style = Paint.Style.FILL
    textAlign = Paint.Align.CENTER
  }

  var text = ""
  /**
   * Starts at 0, which is fully transparent, so no background shows until setColor is called.
   */
  private var color: Int = 0

  fun setColor(color: Int) {
    this.color = color
  }

  override fun draw(canvas: Canvas) {
    val bounds = bounds
    val checkpoint = canvas.save()
    canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
    paint.textSize = (min(bounds.height(), bounds.width()) / 2).toFloat()
    canvas.drawColor(color)
    canvas.drawText(
      text,
      bounds.width() / 2f,
      bounds.height() / 2 - ((paint.descent() + paint.ascent()) / 2),
      paint)
    canvas.restoreToCount(checkpoint)
  }

  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
  }
  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.setColorFilter(colorFilter)
  }

  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)
    invalidateSelf()
  }

}
