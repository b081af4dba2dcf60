/*
 * Text view whose marquee is gated by marqueeEnabled, which isFocused reports in place of real
 * focus. When the delayMarqueeTime attribute is 0 it starts enabled; otherwise init posts
 * enableMarqueeRunnable after that delay, and the runnable sets marqueeEnabled and isSelected.
 * Attaching re-posts the runnable while the view is still disabled, and detaching cancels it. A
 * view that leaves the window before the delay ends therefore waits the full delay again on
 * return.
 */
package com.lanlatix.frame.commonui.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.cancelDelayedOnMain
import com.lanlatix.frame.util.runDelayedOnMain

/**
 * Text view that reports itself focused so the marquee runs; with delayMarqueeTime set,
 * the marquee only starts after that delay.
 */
class AutoMarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var marqueeEnabled: Boolean = true
        private set
    var delayMarqueeTime: Int

    /**
     * marqueeEnabled is never set back to false in this class, so once this has run,
     * onAttachedToWindow stops posting it.
     */
    private val enableMarqueeRunnable = Runnable {
        marqueeEnabled = true
        isSelected = true
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoMarqueeTextView)
        delayMarqueeTime =
            typedArray.getInt(R.styleable.AutoMarqueeTextView_delayMarqueeTime, 0)
        marqueeEnabled = delayMarqueeTime == 0
        typedArray.recycle()
        if (!marqueeEnabled) {
            runDelayedOnMain(enableMarqueeRunnable, delayMarqueeTime)
        }
    }

    /**
     * Holds the inverse of ScreenUtil.isRtl(), so layout and text direction are both RTL exactly
     * when ScreenUtil.isRtl() is true.
     */
    private val isRtl = !ScreenUtil.isRtl()
    override fun getLayoutDirection(): Int {
        return if (!isRtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
    }

    override fun getTextDirection(): Int {
        return if (isRtl) TEXT_DIRECTION_LTR else TEXT_DIRECTION_RTL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!marqueeEnabled) {
            // Cancelling first keeps at most one pending copy when attach repeats.
            cancelDelayedOnMain(enableMarqueeRunnable)
            runDelayedOnMain(enableMarqueeRunnable, delayMarqueeTime)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the pending enable. onAttachedToWindow posts it again if the delay had not ended.
        cancelDelayedOnMain(enableMarqueeRunnable)
    }

    override fun isFocused(): Boolean {
        return marqueeEnabled
    }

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
