/*
 * Binds a goods ID string as dynamic text into SVGA animations shown in a WenextSvgaView.
 * setupCustomIdView loads one fixed background asset and fills two text slots with the same
 * string, one drawn with a gradient paint and one with a solid color. bindGoodsIdView measures the
 * string to pick one of three background assets and a matching view width. It resizes the view,
 * then has createTextDrawable fill a single "text" slot.
 */
package profile.customid

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import com.lanlatix.frame.aab.util.ResourceHelper
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.WenextSvgaView
import viewext.intToIntPx
import app.ui.extensions.toFloatDp

/**
 * These are the keys passed to setDynamicText for the gradient layer and the solid layer.
 */
private val tag = "lvtag"
private val shadowTag = "lvtagshadow"

fun setupCustomIdView(
    customIdView: WenextSvgaView,
    goodsId: String,
    gradientStartColorRes: Int,
    gradientEndColorRes: Int,
    colorRes: Int
) {
    customIdView.setAsset(
        "profile_custom_id_bg.svga",
        {
            SVGADynamicEntity()
                .apply {
                    val gradientPaint = TextPaint().apply {
                        // Strings of 6 or fewer characters get toFloatDp(8f) and longer ones get
                        // toFloatDp(6f), so a 7-character ID drops to the smaller size. The solid
                        // paint repeats this rule so both layers match.
                        textSize = if (goodsId.length < 7) {
                            toFloatDp(8f)
                        } else {
                            toFloatDp(6f)
                        }
                        isFakeBoldText = true
                        typeface = Typeface.create("sans-serif", Typeface.BOLD)
                        // The gradient runs vertically from y 0 to y textSize; CLAMP keeps the
                        // start color above 0 and the end color below textSize.
                        shader = LinearGradient(
                            0f,
                            0f,
                            0f,
                            textSize,
                            intArrayOf(
                                ResourceHelper.getColorForResId(gradientStartColorRes),
                                ResourceHelper.getColorForResId(gradientEndColorRes),
                            ),
                            null,
                            Shader.TileMode.CLAMP
                        )
                        textAlign = Paint.Align.CENTER
                    }
                    val solidPaint = TextPaint().apply {
                        textSize = if (goodsId.length < 7) {
                            toFloatDp(8f)
                        } else {
                            toFloatDp(6f)
                        }
                        isFakeBoldText = true
                        typeface = Typeface.create("sans-serif", Typeface.BOLD)
                        color = ResourceHelper.getColorForResId(colorRes)
                        textAlign = Paint.Align.CENTER
                    }

                    // Same text drawn twice: gradient layer and solid shadow layer
                    this.setDynamicText(goodsId, gradientPaint, tag)
                    this.setDynamicText(goodsId, solidPaint, shadowTag)
                }
        })
}

/**
 * Builds the entity that bindGoodsIdView passes with its asset, putting the string under the slot
 * key "text" with the caller's paint.
 */
private fun createTextDrawable(goodsId: String, textPaint: TextPaint): SVGADynamicEntity {
    return SVGADynamicEntity().apply {
        setDynamicText(goodsId, textPaint, "text")
    }
}

fun bindGoodsIdView(customIdView: WenextSvgaView, goodsId: String) {
    val textPaint = TextPaint().apply {
        textSize = 20f
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    val assetName: String
    // Background asset and view width depend on the measured text width
    val textWidth = textPaint.measureText(goodsId)
    // Width is measured at size 20 before any shrinking, so it alone picks the asset; a width of
    // 100 gives profile_sid_5_7.svga and intToIntPx(98).
    if (textWidth < 70f) {
        assetName = "profile_sid_1_4.svga"
    } else if (textWidth < 120f) {
        assetName = "profile_sid_5_7.svga"
    } else {
        assetName = "profile_sid_8_10.svga"
    }
    val viewWidth = if (textWidth < 70f) {
        intToIntPx(73)
    } else if (textWidth < 120f) {
        intToIntPx(98)
    } else {
        intToIntPx(124)
    }
    // This shrinks only the drawn size; a width of 160 still keeps profile_sid_8_10.svga and
    // intToIntPx(124) but draws at 18.
    if (textWidth >= 200f) {
        textPaint.textSize = 16f
    } else if (textWidth >= 150f) {
        textPaint.textSize = 18f
    }
    if (assetName.isEmpty()) return
    // The size is written into the existing layout params and then reassigned, so the view lays
    // out again with the new width and height.
    customIdView.layoutParams = customIdView.layoutParams.apply {
        width = viewWidth
        height = intToIntPx(20)
    }
    // textPaint is captured here after the size changes above, so the entity draws with the final
    // text size.
    customIdView.setAsset(assetName, {
        createTextDrawable(goodsId, textPaint)
    })
}
