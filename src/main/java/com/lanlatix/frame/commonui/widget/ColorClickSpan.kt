package com.lanlatix.frame.commonui.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorRes
import com.lanlatix.frame.aab.util.ResourceUtil

/**
 * A tappable stretch of text drawn in the given colour, without the link underline. A tap does nothing unless the
 * span's onClick is overridden.
 */
open class ColorClickSpan(@ColorRes private val colorRes: Int) : ClickableSpan() {

    override fun onClick(widget: View) {}

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ResourceUtil.getColor(colorRes)
        ds.isUnderlineText = false
    }
}
