package com.lanlatix.weparty.account.register

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.lanlatix.frame.util.ScreenUtil

/**
 * The register screens' backgrounds, drawn as gradients: the page's top and bottom, and the
 * female and male choices of the gender picker.
 */
object RegisterBackgrounds {

    fun topBackground(): Drawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0xFFE8DEFF.toInt(), 0xFFFFFFFF.toInt()))

    fun bottomBackground(): Drawable =
        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0xFFFFFFFF.toInt(), 0xFFF3EEFF.toInt()))

    fun femaleBackground(): Drawable = rounded(0xFFFFE3EE.toInt(), 0xFFFFF4F8.toInt())

    fun maleBackground(): Drawable = rounded(0xFFDDEBFF.toInt(), 0xFFF2F7FF.toInt())

    private fun rounded(start: Int, end: Int): Drawable =
        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(start, end)).apply {
            cornerRadius = ScreenUtil.dp(16f).toFloat()
        }
}
