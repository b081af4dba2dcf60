/*
 * DraweeTextView that always reports focus so its marquee keeps running, and fixes its layout and
 * text direction from ScreenUtil.isRtl().
 */
package com.lanlatix.frame.commonui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.lanlatix.frame.commonui.text.DraweeTextView
import com.lanlatix.frame.util.ScreenUtil

/**
 * 在滚动列表中使用显示文字需要一直滚动且左右方向无法通用，需要单独定制的文本组件
 */
class AutoMarqueeDraweeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : DraweeTextView(context, attrs, defStyleAttr) {

    /**
     * Holds the inverse of ScreenUtil.isRtl(), so both overrides below return RTL exactly when
     * ScreenUtil.isRtl() is true.
     */
    private val isRtl: Boolean = !ScreenUtil.isRtl()

    override fun getLayoutDirection(): Int {
        return if (!isRtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
    }

    override fun getTextDirection(): Int {
        return if (isRtl) TEXT_DIRECTION_LTR else TEXT_DIRECTION_RTL
    }

    override fun isFocused(): Boolean {
        return true
    }

    /**
     * Focus-loss callbacks are dropped here and in onWindowFocusChanged, so the superclass never
     * sees focus or window focus leave.
     */
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }
}
