/*
 * A text view that draws a badge; it starts hidden and reads its size, corner radius, color and
 * optional backgrounds from XML attributes. It keeps the view's initial padding and text size so
 * they can be restored later. observeDot subscribes to a Dot's entityLiveData for the owner's
 * lifecycle and passes each emitted value to updateDot. updateDot sets visibility from show, then
 * picks the background, padding, text size and text by subclass.
 */
package com.lanlatix.frame.dot

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.ScreenUtil

/**
 * View that shows a plain dot, a number dot or a text dot.
 */
class DotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    @Px
    private var dotSize: Int = ScreenUtil.dpToPx(7F)

    @Px
    var cornerRadius: Int = ScreenUtil.dpToPx(3.5F)

    @ColorRes
    var dotColorResId: Int = R.color.dot_color

    @Px
    var textSizePx: Float = ScreenUtil.spToPx(11F).toFloat()

    private var normalBackground: Drawable

    private var textBackground: Drawable

    var dotPaddingStart: Int = 0
    var dotPaddingEnd: Int = 0
    var dotPaddingTop: Int = 0
    var dotPaddingBottom: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DotView)
        dotSize = typedArray.getDimensionPixelSize(R.styleable.DotView_dot_size, dotSize)
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.DotView_corner_radius, cornerRadius)
        dotColorResId = typedArray.getResourceId(R.styleable.DotView_dot_color, dotColorResId)
        // The default plain background gets a square intrinsic size of dotSize (7dp unless set),
        // so without text the view takes this size.
        normalBackground = typedArray.getDrawable(R.styleable.DotView_dot_normal_bg) ?: createBackground(dotSize, dotSize, ResourceHelper.getColorForResId(dotColorResId), cornerRadius.toFloat())
        // The text background has no intrinsic size, so it stretches to fit the text and padding.
        textBackground = typedArray.getDrawable(R.styleable.DotView_dot_text_bg) ?: createBackground(color = ResourceHelper.getColorForResId(dotColorResId), radius = cornerRadius.toFloat())
        typedArray.recycle()

        // Padding from XML is kept here because NormalDot sets padding to zero, and number and
        // text dots must put it back.
        dotPaddingStart = paddingStart
        dotPaddingEnd = paddingEnd
        dotPaddingTop = paddingTop
        dotPaddingBottom = paddingBottom

        // textSize is in pixels, which is why updateDot restores it with COMPLEX_UNIT_PX.
        textSizePx = textSize

        gravity = Gravity.CENTER
        isVisible = false
    }

    /**
     * A size is set only when both width and height are given; a null radius or color is skipped.
     */
    private fun createBackground(width: Int? = null, height: Int? = null, color: Int? = null, radius: Float? = null): Drawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            if (width != null && height != null) {
                setSize(width, height)
            }
            if (radius != null) {
                cornerRadius = radius
            }
            if (color != null) {
                // A single wildcard state gives the same color in every view state.
                setColor(ColorStateList(arrayOf(StateSet.WILD_CARD), intArrayOf(color)))
            }
        }
    }

    /**
     * Observe the dot changes and update the dot view.
     *
     * @param owner The lifecycle owner.
     * @param dot The dot data.
     */
    fun observeDot(owner: LifecycleOwner, dot: Dot) {
        dot.entityLiveData.observe(owner) {
            updateDot(it)
        }
    }

    private fun updateDot(dot: BaseDot) {
        // Content is still updated while hidden, so the badge is ready when shown.
        isVisible = dot.show
        when (dot) {
            is NumDot -> {
                setPaddingRelative(dotPaddingStart, dotPaddingTop, dotPaddingEnd, dotPaddingBottom)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
                background = textBackground
                // Counts above 99 are capped, so 150 shows "99+" and 5 shows "5"; NumDot is hidden
                // when num is 0 or less.
                text = if (dot.num > 99) "99+" else "${dot.num}"
            }

            is TextDot -> {
                setPaddingRelative(dotPaddingStart, dotPaddingTop, dotPaddingEnd, dotPaddingBottom)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
                background = textBackground
                text = dot.text
            }

            is NormalDot -> {
                setPaddingRelative(0, 0, 0, 0)
                // Zero text size and empty text keep the text from adding size beyond the plain
                // background.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, 0F)
                background = normalBackground
                text = ""
            }
        }
    }
}
