/*
 * Extension helpers that restyle a TextView in place: they reset or fake-bold its font, start an
 * endless single-line marquee, or paint its text with a linear gradient shader. The gradient
 * helpers estimate text width as text size times character count and text height as line height.
 * Each gradient helper replaces any shader already set on the paint.
 */
package app.ui.extensions

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import kotlin.math.atan
import kotlin.math.max

/* TextView 样式控制 */

/**
 * 移除Typeface，直接重新设置为系统默认
 */
@Suppress("NOTHING_TO_INLINE")
inline fun TextView.resetTypeface() {
    typeface = Typeface.DEFAULT
}

/** 字体加粗 */
@Suppress("NOTHING_TO_INLINE")
inline fun TextView.applyFakeBold() {
    paint.isFakeBoldText = true
}

/**
 * 开始单行跑马灯滚动
 */
fun TextView.startMarquee() {
    setSingleLine()
    ellipsize = TextUtils.TruncateAt.MARQUEE //跑马灯效果
    // Marquee scrolling only runs while the view is selected, so this is needed alongside the
    // ellipsize mode.
    isSelected = true //确保可以滚动
    marqueeRepeatLimit = -1 //一直滚
}

/**
 * 设置绘制文本的水平渐变色
 */
fun TextView.applyHorizontalGradient(colors: List<Int>, positions: List<Float>) {
    // This estimate assumes each character is about one text size wide. LinearGradient throws if
    // colors and positions differ in length.
    val textWidth = paint.textSize * (text.length) // 文本宽度
    val shader = LinearGradient(0f, 0f, textWidth, 0f, colors.toIntArray(), positions.toFloatArray(), Shader.TileMode.CLAMP)
    paint.shader = shader
}
/**
 * 设置绘制文本的垂直渐变色
 */
fun TextView.applyVerticalGradient(colors: List<Int>, positions: List<Float>) {
    val textHeight = lineHeight.toFloat() // 文本高度
    val shader = LinearGradient(0f, 0f, 0f, textHeight, colors.toIntArray(), positions.toFloatArray(), Shader.TileMode.CLAMP)
    paint.shader = shader
}

/**
 * 设置绘制文本的角度渐变色
 * @param angle 取值范围 [0,360]
 * @param colors 颜色集合
 * @param positions 比例集合 [0,1]
 */
fun TextView.applyAngledGradient(angle: Int, colors: List<Int>, positions: List<Float>) {
    val textWidth = paint.textSize * (text.length) // 文本宽度
    val textHeight = lineHeight.toFloat() // 文本高度
    val shader: Shader
    // Adding 360 before the modulo maps angles from -360 upward into 0..359, so -90 becomes 270.
    // Each branch picks start and end points for one quadrant.
    when (val normalizedAngle = (angle + 360) % 360) {
        in 0..89 ->
            shader = LinearGradient(0f, textHeight, textWidth, atan(normalizedAngle.toDouble()).toFloat() * textWidth, colors.toIntArray(), positions.toFloatArray(), Shader.TileMode.CLAMP)

        in 90..179 ->
            shader = LinearGradient(textWidth, textHeight, max(0f, (textWidth - textHeight * atan((normalizedAngle - 90).toDouble())).toFloat()), 0f, colors.toIntArray(), positions.toFloatArray(), Shader.TileMode.CLAMP)

        in 180..269 ->
            shader = LinearGradient(textWidth, 0f, 0f, textWidth * atan((normalizedAngle - 180).toDouble()).toFloat(), colors.toIntArray(), positions.toFloatArray(), Shader.TileMode.CLAMP)

        else ->
            shader = LinearGradient(0f, 0f, textHeight * atan((normalizedAngle - 270).toDouble()).toFloat(), textHeight, colors.toIntArray(), positions.toFloatArray(), Shader.TileMode.CLAMP)
    }
    paint.shader = shader
}
