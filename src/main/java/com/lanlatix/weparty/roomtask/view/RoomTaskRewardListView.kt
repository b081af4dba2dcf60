/*
 * Shows a vertical list of reward rows, each with an icon and a value text. Three optional pixel
 * sizes are read from XML once at construction, with -1 meaning unset. setRewards rebuilds every
 * row from scratch and applies any set sizes. The public fields can also be set from code, but
 * changes only show on the next setRewards call.
 */
package com.lanlatix.weparty.roomtask.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.weparty.roomtask.export.R
import databinding.RewardItemBinding
import data.RoomTaskReward

class RoomTaskRewardListView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    @JvmField
    var iconWidth = -1

    @JvmField
    var textSize = -1

    @JvmField
    var vSpace = -1

    @Suppress("unused")
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    init {
        attrs?.let {
            loadAttributes(it)
        }
        orientation = VERTICAL
    }

    fun setRewards(rewards: List<RoomTaskReward>) {
        removeAllViews()
        rewards.forEachIndexed {
                i, item ->
            val binding = RewardItemBinding.inflate(LayoutInflater.from(context), null, false)
            binding.ivReward.setImageUrl(item.goodsIcon)
            binding.value.text = item.value
            addView(binding.root)
            // addView gave the child LinearLayout's default params because it was inflated without
            // a parent, so this cast holds.
            val layoutParams = binding.root.layoutParams as LayoutParams
            layoutParams.width = LayoutParams.WRAP_CONTENT
            layoutParams.height = LayoutParams.WRAP_CONTENT
            // Skipping the first row puts spacing only between rows, not above the list.
            if (i > 0 && vSpace != -1) {
                layoutParams.topMargin = vSpace
            }
            binding.root.layoutParams = layoutParams

            if (iconWidth != -1) {
                // The icon's parent is expected to be a ConstraintLayout. The one value sets both
                // sides, so the icon stays square.
                binding.ivReward.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = iconWidth
                    width = iconWidth
                }
            }
            if (textSize != -1) {
                // Uses the pixel unit because textSize already holds pixels. For example, 12dp at
                // density 3 is stored as 36 and must not be scaled again.
                binding.value.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            }
        }
    }

    fun loadAttributes(attrs: AttributeSet) {
        // In the layout editor the styled attributes are skipped and the fields stay -1.
        if (isInEditMode) return
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.RoomTaskRewardListView, 0, 0)
        iconWidth = a.getDimensionPixelSize(R.styleable.RoomTaskRewardListView_icon_width, -1)
        textSize = a.getDimensionPixelSize(R.styleable.RoomTaskRewardListView_text_size, -1)
        vSpace = a.getDimensionPixelSize(R.styleable.RoomTaskRewardListView_v_space, -1)
        // Returns the TypedArray to the system once the three values are copied out.
        a.recycle()
    }
}
