/*
 * Builds a centred horizontal row with one MedalImageView per medal passed to setMedals. Each
 * child is a square of medalSize, and children are separated by medalSpacing; both values are read
 * from XML attributes when the view is constructed. Every setMedals call clears the row and
 * rebuilds it, and a tap on a child is passed to the registered listener with that child's medal.
 */
package com.lanlatix.weparty.module.medal.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.lanlatix.weparty.R
import medal.MedalBase

class MedalProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var medalSize: Int = 0
    private var medalSpacing: Int = 0
    private var listener: OnItemClickListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        applyAttributes(context, attrs)
    }

    private fun createMedalView(): MedalImageView {
        return MedalImageView(context).apply {
            layoutParams = LayoutParams(medalSize, medalSize)
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // In the layout editor the attributes are not read, so size and spacing stay at 0.
        if (isInEditMode) return
        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, R.styleable.MedalProfileView)
            medalSize = attributes.getDimensionPixelSize(R.styleable.MedalProfileView_medal_size, 0)
            medalSpacing = attributes.getDimensionPixelSize(R.styleable.MedalProfileView_medal_spacing, 0)
            attributes.recycle()
        }
    }

    fun setMedals(medalList: List<MedalBase>?) {
        removeAllViews()
        if (!medalList.isNullOrEmpty()) {
            for ((idx, medalInfo) in medalList.withIndex()) {
                val view = createMedalView()
                addView(view, idx)
                // Only the children after the first get a start margin, so three medals produce
                // two gaps of medalSpacing.
                if (idx > 0) {
                    val params = view.layoutParams as LayoutParams
                    params.marginStart = medalSpacing
                    view.layoutParams = params
                }
                view.setMedal(medalInfo.name, medalInfo.type, medalInfo.level)
                // The listener field is read when the click happens, so a listener set after
                // setMedals still receives clicks.
                view.setOnClickListener { listener?.onItemClick(medalInfo) }
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(medal: MedalBase)
    }
}
