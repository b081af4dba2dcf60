/*
 * Styles a text view in code as a fixed received badge, with small text, a set colour, the
 * received string, padding and a drawable background.
 */
package com.lanlatix.weparty.level.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R
import viewext.DimenUtil

/**
 * Only the two-argument constructor exists, so it is meant to be built with attributes, as in XML
 * inflation.
 */
class ReceivedLabel(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        // COMPLEX_UNIT_DIP keeps the text at 10dp whatever the user's font scale, unlike sp.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        setTextColor(ResourceUtil.getColor(R.color.color_FFFAD6BA))
        setText(ResourceUtil.getString(R.string.common_received))
        setPadding(DimenUtil.dp(8f), DimenUtil.dp(4f), DimenUtil.dp(8f), DimenUtil.dp(4f))
        background = ResourceUtil.getDrawable(R.drawable.common_4d000000_radius_25_bg)
        // Dropping font padding keeps the badge height close to the text plus the 4dp vertical
        // padding.
        setIncludeFontPadding(false)
    }
}
