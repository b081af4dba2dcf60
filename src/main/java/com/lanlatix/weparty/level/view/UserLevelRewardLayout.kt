/*
 * Builds a badge text view that switches between a claimed state and a claim-now state. init sets
 * up the claimed look. showReceived restores that look, and showReceive switches to the receive
 * text, a white colour and a different background. Both show methods call resetStyle first and
 * then apply their own colour, background and text.
 */
package com.lanlatix.weparty.level.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R
import viewext.DimenUtil
import viewutil.resetStyle

class UserLevelRewardLayout(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        setText(ResourceUtil.getString(R.string.common_received))
        setPadding(DimenUtil.dp(8f), DimenUtil.dp(4f), DimenUtil.dp(8f), DimenUtil.dp(4f))
        setTextColor(ResourceUtil.getColor(R.color.color_FFFAD6BA))
        background = ResourceUtil.getDrawable(R.drawable.common_4d000000_radius_25_bg)
        setIncludeFontPadding(false)
    }

    fun showReceived() {
        // Called first so that the colour, background and text set after it are applied last.
        resetStyle()
        setTextColor(ResourceUtil.getColor(R.color.color_FFFAD6BA))
        background = ResourceUtil.getDrawable(R.drawable.common_4d000000_radius_25_bg)
        setText(ResourceUtil.getString(R.string.common_received))
    }

    fun showReceive() {
        resetStyle()
        setTextColor(ResourceUtil.getColor(R.color.white))
        // This background comes from the level module's resources, while the text and colour come
        // from the app's R.
        background = ResourceUtil.getDrawable(com.lanlatix.weparty.level.R.drawable.level_confirm_close_btn)
        setText(ResourceUtil.getString(R.string.common_receive))
    }

}
