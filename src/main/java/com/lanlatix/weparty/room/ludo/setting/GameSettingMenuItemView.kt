/*
 * Shows one row of a game-settings menu: a title, an optional detail line, a selected state and a
 * rounded solid background. Callers create it and then call bindItem whenever the row's data
 * changes.
 */
package com.lanlatix.weparty.room.ludo.setting

import viewext.DimenUtil
import viewext.gone
import viewext.visible
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.weparty.R
import databinding.GameSettingMenuItemBinding

class GameSettingMenuItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding = GameSettingMenuItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built on the first bind and reused by every later bind of this view. The 12dp corner radius
     * is converted to pixels.
     */
    private val normalBg: Drawable by lazy {
        DrawableBuilder()
            .rectangle()
            .solidColor(ResourceUtil.getColor(R.color.color_FFFFF0CB))
            .cornerRadius(DimenUtil.floatDpToPx(12f))
            .build()
    }

    fun bindItem(title: String, subtitle: String? = null, selected: Boolean = false) {
        binding.titleTv.text = title
        // A null or empty subtitle gives the one-line layout with 10dp top and bottom padding. Any
        // other subtitle doubles the padding to 20dp and shows the detail line.
        if (subtitle.isNullOrEmpty()) {
            binding.root.setPadding(0, DimenUtil.dpToPx(10), 0, DimenUtil.dpToPx(10))
            binding.detailTv.gone()
        } else {
            binding.root.setPadding(0, DimenUtil.dpToPx(20), 0, DimenUtil.dpToPx(20))
            binding.detailTv.visible()
            binding.detailTv.text = subtitle
        }

        isSelected = selected
        binding.selectView.isSelected = selected

        binding.root.background = normalBg
    }
}
