/*
 * Produces a new ARGB_8888 bitmap showing the source image clipped to a circle, with a solid ring
 * stroked over the circle's edge. A recycled source returns null before anything is allocated.
 */
package image.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import kotlin.math.min

object CircleBitmapUtil {

    @JvmStatic
    fun addCircleBorder(source: Bitmap, borderWidth: Int, borderColor: Int): Bitmap? {
        if (source.isRecycled) return null

        val imageWidth = source.width
        val imageHeight = source.height

        // The output grows by borderWidth once per axis, not twice; e.g. 100x80 with a border of
        // 10 gives 110x90.
        val totalWidth = imageWidth + borderWidth
        val totalHeight = imageHeight + borderWidth

        val output = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888)

        // 绘制圆形图像
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The shader maps source pixels at their own coordinates from the top-left, and CLAMP
        // repeats the edge pixels where the output is larger than the source.
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader

        val canvas = Canvas(output)
        // The radius comes from the shorter side, so 110x90 gives 45 and the circle fills the
        // short axis.
        val radius = min(totalWidth, totalHeight).toFloat() / 2
        val centerX = (totalWidth / 2).toFloat()
        val centerY = (totalHeight / 2).toFloat()

        canvas.drawCircle(centerX, centerY, radius, paint)

        // 绘制圆环边框
        paint.shader = null
        paint.style = Paint.Style.STROKE
        paint.color = borderColor
        paint.strokeWidth = borderWidth.toFloat()

        // A stroke is centred on its path, so shrinking the radius by half the width keeps the
        // ring inside the circle; integer division makes a width of 5 subtract 2.
        canvas.drawCircle(
            centerX, centerY, radius - borderWidth / 2, paint
        )

        return output
    }
}
