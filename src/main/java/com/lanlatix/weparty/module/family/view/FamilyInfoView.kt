/*
 * Shows a family summary card with its cover, name, member count and family tag, and opens the
 * family home screen on tap. For null data setData hides the card. Otherwise it converts the data
 * into the types that FamilyCoverView and FamilyTagView take, fills every child view, and picks
 * the background and text colors from familyLevel.
 */
package com.lanlatix.weparty.module.family.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import viewext.intToIntPx
import app.ui.binding.FamilyInfoBinding

class FamilyInfoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding = FamilyInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * familyLevel indexes this list directly, so only levels 0 to 4 have a background.
     */
    private val bgResIds = listOf(
        R.drawable.family_info_view_bg_0,
        R.drawable.family_info_view_bg_1,
        R.drawable.family_info_view_bg_2,
        R.drawable.family_info_view_bg_3,
        R.drawable.family_info_view_bg_4
    )

    private fun openFamilyHome(data: FamilyInfoViewData, view: View?) {
        Router.build(context, "/family/home").putExtra("family_id", data.familyId).navigate()
    }

    fun setData(data: FamilyInfoViewData?) {
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // The cover side is 40 passed through intToIntPx, and the frame uses the same square.
        binding.ivCoverView.setData(data.toFamilyInfo(), 40.intToIntPx())
        binding.tvFamilyName.text = data.name
        binding.tvFamilyNum.text = "${data.memberNum}/${data.memberNumLimit}"
        binding.familyTagView.setData(data.toUserFamilyInfo(), true)
        binding.root.setOnClickListener {
            openFamilyHome(data, it)
        }
        // For a level outside 0..4, getOrNull finds nothing, so the background left by an earlier
        // bind stays.
        bgResIds.getOrNull(data.familyLevel)?.let { binding.root.setBackgroundResource(it) }

        // Level 0 gets black and gray text with its own count icon. Every other level gets white
        // text, including levels beyond the background list.
        if (data.familyLevel == 0) {
            binding.tvFamilyName.setTextColor(Color.BLACK)
            binding.tvFamilyNum.setTextColor(ResourceHelper.getColorForResId(R.color.color_AAAAAA))
            binding.tvFamilyNum.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.profile_family_num_level_0, 0, 0, 0
            )
        } else {
            binding.tvFamilyName.setTextColor(Color.WHITE)
            binding.tvFamilyNum.setTextColor(Color.WHITE)
            binding.tvFamilyNum.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.profile_family_num, 0, 0, 0
            )
        }
    }
}
