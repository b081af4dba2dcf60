/*
 * A single-line TextView that scrolls its text endlessly without holding real focus. isFocused
 * reports the marquee flag instead of focus, and focus-loss callbacks from the view and from the
 * window are dropped before they reach TextView, so the marquee keeps running. Text and layout
 * direction are fixed once, from ScreenUtil.isRtl at construction.
 */
package com.lanlatix.frame.commonui.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.util.ScreenUtil

class MarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val isLtr = !ScreenUtil.isRtl()
    private var marqueeEnabled = true

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the marquee forever.
        marqueeRepeatLimit = -1
        isSingleLine = true
    }

    override fun isFocused(): Boolean {
        return marqueeEnabled
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // Losing focus is not passed on, so it does not stop the marquee.
        if (!focused) return
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (!hasWindowFocus) return
        super.onWindowFocusChanged(hasWindowFocus)
    }

    override fun getTextDirection(): Int {
        return if (isLtr) {
            TEXT_DIRECTION_LTR
        } else {
            TEXT_DIRECTION_RTL
        }
    }

    override fun getLayoutDirection(): Int {
        return if (!isLtr) {
            LAYOUT_DIRECTION_RTL
        } else {
            LAYOUT_DIRECTION_LTR
        }
    }

    /**
     * Changes only the flag; ellipsize stays as it was.
     */
    fun setMarqueeEnable(enable: Boolean) {
        marqueeEnabled = enable
    }

    /**
     * When disabling, the given truncation, such as TruncateAt.END, replaces the marquee.
     */
    fun setMarqueeEnable(enable: Boolean, ellipsizeWhenDisable: TextUtils.TruncateAt) {
        if (enable) {
            marqueeEnabled = true
            ellipsize = TextUtils.TruncateAt.MARQUEE
        } else {
            marqueeEnabled = false
            ellipsize = ellipsizeWhenDisable
        }
    }
}
