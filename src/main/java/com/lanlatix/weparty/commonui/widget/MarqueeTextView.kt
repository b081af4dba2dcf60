/*
 * A single-line text view that scrolls its text as an endlessly repeating marquee. TextView only
 * runs a marquee while it counts as focused, so isFocused reports marqueeEnabled instead of real
 * focus. The focus-loss callbacks are swallowed so losing focus does not stop the scroll. The
 * setMarqueeEnable overloads switch the reported focus, and one of them also swaps the ellipsize
 * mode. Layout and text direction are fixed per instance from a ROM check.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.util.ScreenUtil

class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr){
    /**
     * When rtl is true the view reports left-to-right layout and text, otherwise right-to-left.
     */
    private val rtl = !ScreenUtil.isSpecialRom()
    private var marqueeEnabled = true

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // A limit of -1 repeats the marquee without end.
        marqueeRepeatLimit = -1
        setSingleLine()
    }

    override fun getLayoutDirection(): Int {
        return if (rtl) {
            View.LAYOUT_DIRECTION_LTR
        } else {
            View.LAYOUT_DIRECTION_RTL
        }
    }

    override fun getTextDirection(): Int {
        return if (rtl) {
            TEXT_DIRECTION_LTR
        } else {
            TEXT_DIRECTION_RTL
        }
    }

    override fun isFocused(): Boolean {
        return marqueeEnabled
    }

    /**
     * Only focus gain reaches TextView. A loss would make it stop the marquee.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            super.onWindowFocusChanged(hasFocus)
        }
    }

    fun setMarqueeEnable(enable: Boolean) {
        marqueeEnabled = enable
    }

    /**
     * When disabled, ellipsize switches to the given mode so overflowing text is cut off instead
     * of scrolled.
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
