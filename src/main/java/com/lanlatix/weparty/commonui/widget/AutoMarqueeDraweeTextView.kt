/*
 * Makes a DraweeTextView scroll as a marquee without real focus by always reporting itself
 * focused. It passes on only gain-of-focus events, and takes both layout and text direction from
 * one ROM check made at construction.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.commonui.text.DraweeTextView

open class AutoMarqueeDraweeTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : DraweeTextView(context, attrs, defStyleAttr) {
    /**
     * False when ScreenUtil.isSpecialRom() returns true, which switches both direction getters
     * below to RTL.
     */
    private val isLtr: Boolean = !ScreenUtil.isSpecialRom()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * TextView starts marquee scrolling only for a focused or selected view, so a constant true
     * lets it scroll in any state.
     */
    override fun isFocused(): Boolean = true

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        // Loss of window focus never reaches TextView, so the marquee keeps running.
        if (hasWindowFocus) super.onWindowFocusChanged(hasWindowFocus)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    override fun getLayoutDirection(): Int {
        return if (!isLtr) {
            LAYOUT_DIRECTION_RTL
        } else {
            LAYOUT_DIRECTION_LTR
        }
    }

    override fun getTextDirection(): Int {
        return if (isLtr) {
            TEXT_DIRECTION_LTR
        } else {
            TEXT_DIRECTION_RTL
        }
    }
}
