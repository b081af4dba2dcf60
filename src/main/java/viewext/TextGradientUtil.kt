package viewext

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/** Colours a text with a gradient from its start to its end. */
object TextGradientUtil {
    /** colors at the relative positions (0 to 1) across the text's width. */
    @JvmStatic
    fun applyGradient(textView: TextView, colors: List<Int>, positions: List<Float>) {
        val width = textView.paint.measureText(textView.text.toString())
        textView.paint.shader = LinearGradient(
            0f, 0f, width, 0f, colors.toIntArray(), positions.toFloatArray(), Shader.TileMode.CLAMP
        )
        textView.invalidate()
    }

    /**
     * colors at positions given in percent (0 to 100) along a line at angle degrees (0 left to right, 90 bottom to
     * top) through the text's bounds.
     */
    @JvmStatic
    fun applyGradient(textView: TextView, angle: Int, colors: List<Int>, positions: List<Float>) {
        val width = textView.paint.measureText(textView.text.toString())
        val height = textView.textSize
        val rad = Math.toRadians(angle.toDouble())
        val dx = (Math.cos(rad) * width / 2).toFloat()
        val dy = (-Math.sin(rad) * height / 2).toFloat()
        textView.paint.shader = LinearGradient(
            width / 2 - dx, height / 2 - dy, width / 2 + dx, height / 2 + dy,
            colors.toIntArray(), positions.map { it / 100f }.toFloatArray(), Shader.TileMode.CLAMP
        )
        textView.invalidate()
    }

    @JvmStatic
    fun setGradientColor(textView: TextView, colors: List<Int>, positions: List<Float>) =
        applyGradient(textView, colors, positions)

    /** The default title gradient: white into gold across the text. */
    @JvmStatic
    fun setGradient(textView: TextView) =
        applyGradient(textView, listOf(0xFFFFFFFF.toInt(), 0xFFFFDC7B.toInt()), listOf(0f, 1f))

    /** Back to the text's plain colour. */
    @JvmStatic
    fun reset(textView: TextView) {
        textView.paint.shader = null
        textView.invalidate()
    }
}
