/*
 * A vertical list of reward rows, each inflated from the item binding with an icon loaded from the
 * reward URL and a text description. Optional pixel sizes from XML attributes override the item
 * layout's icon size, text size and row spacing; -1 in a field means "keep the layout's own
 * value". Each call to bindRewards rebuilds the rows from scratch.
 */
package com.lanlatix.weparty.module.roomtask.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TaskRewardListItemBinding
import com.lanlatix.weparty.R
import reward.RewardItem

class RoomTaskRewardListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Declared before init so the values read from the attributes are not reset afterwards.
    @JvmField var iconWidth = -1
    @JvmField var textSize = -1
    @JvmField var vSpace = -1

    init {
        if (attrs != null) readAttributes(attrs)
        orientation = VERTICAL
    }

    fun readAttributes(attrs: AttributeSet?) {
        // In the layout preview, attributes are skipped, so all three fields stay -1 and the item
        // layout's own sizes apply.
        if (isInEditMode) return
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.RoomTaskRewardListView, 0, 0)
        iconWidth = ta.getDimensionPixelSize(R.styleable.RoomTaskRewardListView_icon_width, -1)
        textSize = ta.getDimensionPixelSize(R.styleable.RoomTaskRewardListView_text_size, -1)
        vSpace = ta.getDimensionPixelSize(R.styleable.RoomTaskRewardListView_v_space, -1)
        ta.recycle()
    }

    fun bindRewards(rewards: List<RewardItem>) {
        // Drops the previous rows so that repeated binds replace rows instead of adding more; an
        // empty list leaves the view empty.
        removeAllViews()
        rewards.forEachIndexed { index, reward ->
            val viewBinding = TaskRewardListItemBinding.inflate(LayoutInflater.from(context), null, false)
            viewBinding.ivReward.setImageUrl(reward.iconUrl)
            viewBinding.tvRewardDesc.text = reward.desc

            // The row was inflated without a parent, so addView has to assign its default
            // LinearLayout params before they can be read and cast.
            addView(viewBinding.root)
            (viewBinding.root.layoutParams as LayoutParams).run {
                width = LayoutParams.WRAP_CONTENT
                height = LayoutParams.WRAP_CONTENT
                // The spacing goes only between rows: with three rewards and vSpace 8px, the top
                // margins are 0, 8 and 8.
                if (index > 0 && vSpace != -1) topMargin = vSpace
                viewBinding.root.layoutParams = this
            }

            if (iconWidth != -1) {
                // Needs the icon's parent in the item layout to be a ConstraintLayout, or the cast
                // fails; the icon is made square.
                val lp = (viewBinding.ivReward.layoutParams as ConstraintLayout.LayoutParams)
                lp.height = iconWidth
                lp.width = iconWidth
                viewBinding.ivReward.layoutParams = lp
            }

            // The size is given in pixels because getDimensionPixelSize has already converted the
            // attribute.
            if (textSize != -1) viewBinding.tvRewardDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
    }
}
