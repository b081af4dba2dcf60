/*
 * Shows a millisecond duration as hours, minutes and seconds in three square digit boxes, with
 * colon text views between them, in one horizontal row. Sizes, background and color are read once
 * from XML attributes, falling back to the field defaults. They are applied only while init builds
 * the child views, so they set the look for the view's lifetime. setDuration then only rewrites
 * the text of the three boxes.
 */
package com.lanlatix.weparty.commonui.widget.time

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R

class TimerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Defaults in pixels, converted from dp and sp here; declared before init so they exist as
     * fallbacks when the attributes are read.
     */
    private var itemSize: Int = ScreenUtil.dpToPx(44f)
    private var itemBackground: Int = R.drawable.common_timer_layout_item_bg
    private var itemTextSize: Int = ScreenUtil.spToPx(24f)
    private var itemTextColor: Int = ResourceHelper.getColorForResId(R.color.color_333333)
    private var colonWidth: Int = ScreenUtil.dpToPx(23f)
    private lateinit var hourView: TextView
    private lateinit var minuteView: TextView
    private lateinit var secondView: TextView

    init {
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.TimerView)
            itemSize = typedArray.getDimensionPixelSize(R.styleable.TimerView_item_size, itemSize)
            itemBackground =
                typedArray.getResourceId(R.styleable.TimerView_item_background, itemBackground)
            // Stored as pixels, which is why the text views set their size with COMPLEX_UNIT_PX
            // rather than sp.
            itemTextSize = typedArray.getDimensionPixelSize(
                R.styleable.TimerView_item_text_size,
                itemTextSize
            )
            itemTextColor =
                typedArray.getColor(R.styleable.TimerView_item_text_color, itemTextColor)
            colonWidth = typedArray.getDimensionPixelSize(R.styleable.TimerView_colon_width, colonWidth)
            typedArray.recycle()
        }

        orientation = HORIZONTAL

        // Children are added hour, colon, minute, colon, second, and this order is the
        // left-to-right layout.
        hourView = createDigitView()
        addView(hourView)
        addView(createColonView())

        minuteView = createDigitView()
        addView(minuteView)
        addView(createColonView())

        secondView = createDigitView()
        addView(secondView)
    }

    private fun createColonView(): TextView {
        val view = AppCompatTextView(context)
        // Only the width differs from a digit box; sharing itemSize as the height keeps the colon
        // centered on the same line.
        val layoutParams = LayoutParams(colonWidth, itemSize).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        view.layoutParams = layoutParams
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize.toFloat())
        view.setTextColor(itemTextColor)
        view.gravity = Gravity.CENTER
        view.includeFontPadding = false
        view.text = ":"
        return view
    }

    private fun createDigitView(): TextView {
        val view = AppCompatTextView(context)
        val layoutParams = LayoutParams(itemSize, itemSize).apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        view.layoutParams = layoutParams
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize.toFloat())
        view.setTextColor(itemTextColor)
        view.setBackgroundResource(itemBackground)
        view.gravity = Gravity.CENTER
        view.includeFontPadding = false
        return view
    }

    /**
     * Pads only values below 10, e.g. 7 gives "07"; larger values keep all their digits, so 125
     * hours shows "125".
     */
    private fun formatTwoDigits(value: Long): String {
        return if (value < 10L) "0$value" else value.toString()
    }

    fun setDuration(duration: Long) {
        // duration is in milliseconds and hours are not wrapped at 24. E.g. 3,725,000 gives hour
        // 1; the remainder 125,000 gives minute 2; 125,000 % 60,000 = 5,000 gives second 5, shown
        // as 01:02:05.
        val hour = duration / (1000 * 60 * 60)
        val minute = duration % (1000 * 60 * 60) / (1000 * 60)
        val second = duration % (1000 * 60 * 60) % (1000 * 60) / 1000
        hourView.text = formatTwoDigits(hour)
        minuteView.text = formatTwoDigits(minute)
        secondView.text = formatTwoDigits(second)
    }
}
