/*
 * A ScrollView whose measured height is capped at a pixel maximum, taken from the maxHeight
 * attribute or from setMaxHeight. onMeasure rewrites the height spec before handing it to
 * ScrollView. A cap of 0 or less leaves measuring as ScrollView does it.
 */
package com.lanlatix.weparty.commonui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.lanlatix.weparty.R

class MaxHeightScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * 0 means no cap.
     */
    private var maxHeight = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 0)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (maxHeight > 0) {
            // Combines the parent's height limit with the cap. With maxHeight 300 and a parent
            // offering only 200, the view measures up to 200.
            val parentMode = MeasureSpec.getMode(heightMeasureSpec)
            val parentSize = MeasureSpec.getSize(heightMeasureSpec)
            // With no parent limit the cap becomes an AT_MOST bound, so shorter content still
            // wraps. For example, maxHeight 300 gives AT_MOST 300.
            val hSpec = if (parentMode == MeasureSpec.UNSPECIFIED) {
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
            } else {
                // The parent's mode is kept, so an EXACTLY 500 parent with a cap of 300 yields
                // exactly 300.
                MeasureSpec.makeMeasureSpec(minOf(parentSize, maxHeight), parentMode)
            }
            super.onMeasure(widthMeasureSpec, hSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        // The new cap only takes effect on the next measure pass, which requestLayout schedules.
        requestLayout()
    }
}
