/*
 * Shows a length of time as three equal square boxes for hours, minutes and seconds, with colon
 * labels between them. The size, background, text size, text colour and colon width start from
 * built-in defaults, and XML attributes can replace them. The init block must read those
 * attributes before it builds any child view, because both create methods read the fields when
 * they run. Each call to setDuration splits a millisecond count into three parts and writes each
 * part as two-digit text into its box.
 */
package com.lanlatix.frame.commonui.widget.time

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.util.ScreenUtil

class TimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    /**
     * All sizes here are in pixels. Each one is replaced by its XML attribute when present, and
     * the fallback passed in is the current default.
     */
    private var itemSize = ScreenUtil.dp2px(44f)
    private var itemBackground = R.drawable.common_timer_layout_item_bg
    private var itemTextSize = ScreenUtil.spToPx(24f)
    private var itemTextColor = ResourceUtil.getColor(R.color.color_333333)
    private var colonWidth = ScreenUtil.dp2px(23f)

    private lateinit var hourView: TextView
    private lateinit var minuteView: TextView
    private lateinit var secondView: TextView

    init {
        attrs?.let {
            context.obtainStyledAttributes(it, R.styleable.TimerView).apply {
                itemSize = getDimensionPixelSize(R.styleable.TimerView_item_size, itemSize)
                itemBackground = getResourceId(R.styleable.TimerView_item_background, itemBackground)
                itemTextSize = getDimensionPixelSize(R.styleable.TimerView_item_text_size, itemTextSize)
                itemTextColor = getColor(R.styleable.TimerView_item_text_color, itemTextColor)
                colonWidth = getDimensionPixelSize(R.styleable.TimerView_colon_width, colonWidth)
                // The styled attribute array is returned to the system once every value has been
                // copied into a field.
                recycle()
            }
        }
        orientation = HORIZONTAL
        // Five children are added in this fixed order: hour, colon, minute, colon, second.
        hourView = createTimeItemView()
        addView(hourView)
        addView(createColonView())
        minuteView = createTimeItemView()
        addView(minuteView)
        addView(createColonView())
        secondView = createTimeItemView()
        addView(secondView)
    }

    private fun createColonView(): TextView {
        return AppCompatTextView(context).apply {
            // A colon is narrower than a box, but it uses the same height so that its text lines
            // up vertically with the digits.
            layoutParams = LinearLayout.LayoutParams(colonWidth, itemSize).also {
                it.gravity = Gravity.CENTER_VERTICAL
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize.toFloat())
            setTextColor(itemTextColor)
            gravity = Gravity.CENTER
            // Turning off font padding removes extra space above and below the glyphs, so the
            // digits sit centred in the square.
            includeFontPadding = false
            text = ":"
        }
    }

    private fun createTimeItemView(): TextView {
        return AppCompatTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(itemSize, itemSize).also {
                it.gravity = Gravity.CENTER_VERTICAL
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize.toFloat())
            setTextColor(itemTextColor)
            setBackgroundResource(itemBackground)
            gravity = Gravity.CENTER
            includeFontPadding = false
        }
    }

    /**
     * Only a single digit gets padded. A value of 100 or more keeps all its digits, so 125 hours
     * shows as "125".
     */
    private fun formatTwoDigits(value: Long): String {
        return if (value < 10) "0$value" else value.toString()
    }

    /**
     * Expects milliseconds, and hours do not wrap at 24. Example: 3,725,000 ms gives 1 hour, a
     * remainder of 125,000 that gives 2 minutes, and 5,000 ms that gives 5 seconds, shown as
     * 01:02:05.
     */
    fun setDuration(duration: Long) {
        val hours = duration / (1000 * 60 * 60)
        val minutes = (duration % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (duration % (1000 * 60)) / 1000
        hourView.text = formatTwoDigits(hours)
        minuteView.text = formatTwoDigits(minutes)
        secondView.text = formatTwoDigits(seconds)
    }
}
