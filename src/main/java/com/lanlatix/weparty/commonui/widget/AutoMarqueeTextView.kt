/*
 * A text view that starts its marquee after a delay read from the delayMarqueeTime XML attribute.
 * Until the delay ends, isFocused reports false. A posted runnable then sets canMarquee and
 * selects the view. Attach and detach cancel and repost that runnable, so it cannot fire while the
 * view is off-window. Focus-loss events are swallowed, and direction is fixed by one ROM check.
 */
package com.lanlatix.weparty.commonui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.lanlatix.frame.util.removeUiCallbacks
import com.lanlatix.weparty.R

class AutoMarqueeTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {
    private val isLtr: Boolean = !ScreenUtil.isSpecialRom()
    /**
     * Read by isFocused; false only while a nonzero delay is still pending.
     */
    private var canMarquee = true
    private val delayRunnable = Runnable { enableMarquee() }

    private var delayMarqueeTime: Int = 0

    init {
        // get delayMarqueeTime from xml
        val a = context.obtainStyledAttributes(attrs, R.styleable.AutoMarqueeTextView)
        delayMarqueeTime = a.getInt(R.styleable.AutoMarqueeTextView_delayMarqueeTime, 0)
        // A zero or missing attribute allows the marquee at once. For example, 1500 keeps
        // isFocused false until the runnable fires 1500 ms later.
        canMarquee = delayMarqueeTime == 0
        a.recycle()

        // Nothing is posted for a zero delay, so enableMarquee then never runs and isSelected
        // stays unset by this class.
        if (!canMarquee) {
            // start delay runnable
            postOnUiThreadDelayed(delayRunnable, delayMarqueeTime.toLong())
        }
    }

    private fun enableMarquee() {
        // Set first so isFocused turns true before the selection change makes TextView re-check
        // whether to scroll.
        canMarquee = true
        // enable marquee
        isSelected = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!canMarquee) {
            // Removing before reposting keeps at most one pending runnable. Because of the repost,
            // the full delay starts again from attach, not from construction.
            removeUiCallbacks(delayRunnable)
            postOnUiThreadDelayed(delayRunnable, delayMarqueeTime.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the pending start so enableMarquee cannot run after detach; onAttachedToWindow
        // posts it again if the delay had not ended.
        removeUiCallbacks(delayRunnable)
    }

    /**
     * While the delay is pending this returns false, which keeps the marquee still even if the
     * view is otherwise scrollable.
     */
    override fun isFocused(): Boolean = canMarquee

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (hasWindowFocus) super.onWindowFocusChanged(hasWindowFocus)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }

    @SuppressLint("WrongConstant")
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
