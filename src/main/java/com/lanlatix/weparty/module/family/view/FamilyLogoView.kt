/*
 * Shows a family rank badge whose look depends on the rank, and opens the family home screen on
 * tap when allowed. The view starts hidden, and each bindInfo call decides whether to show it. The
 * call also picks the medal icon and decides whether the tag strip appears with a rank background.
 * Both resource arrays are indexed by rank minus one.
 */
package com.lanlatix.weparty.module.family.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.data.UserFamilyInfo
import app.ui.binding.FamilyLogoBinding

class FamilyLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = FamilyLogoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        visibility = View.GONE
    }

    private val rankMedalResIds = arrayOf(
        R.drawable.family_medal_rank_1_ic,
        R.drawable.family_medal_rank_2_ic,
        R.drawable.family_medal_rank_3_ic,
        R.drawable.family_medal_rank_4_ic,
        R.drawable.family_medal_rank_5_ic,
        R.drawable.family_medal_rank_6_ic,
        R.drawable.family_medal_rank_7_ic,
        R.drawable.family_medal_rank_8_ic,
        R.drawable.family_medal_rank_9_ic,
        R.drawable.family_medal_rank_10_ic,
    )

    private val rankBgResIds = arrayOf(
        R.drawable.family_logo_rank_1_bg,
        R.drawable.family_logo_rank_2_bg,
        R.drawable.family_logo_rank_3_bg,
    )

    private fun openFamilyHome(info: UserFamilyInfo, view: View?) {
        Router.build(context, "/family/home").putExtra("family_id", info.id).navigate()
    }

    fun bindInfo(info: UserFamilyInfo? = null, clickable: Boolean = true) {
        // Rank 0 counts as unranked, so the badge is hidden exactly as for null info.
        if (info == null || info.rank == 0) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val rank = info.rank
        // For rank 2, resIndex is 1, which gives the second medal and the second background. Rank
        // 7 gets the seventh medal but no tag strip. Ranks outside 1..10 get the common medal and
        // leave marqueeText unchanged.
        if (rank in 1..10) {
            binding.marqueeText.text = info.tag
            val resIndex = rank - 1
            if (rank in 1..3) {
                binding.contentCl.visibility = View.VISIBLE
                binding.contentCl.setBackgroundResource(rankBgResIds[resIndex])
            } else {
                binding.contentCl.visibility = View.GONE
            }
            binding.icon.setImageResource(rankMedalResIds[resIndex])
        } else {
            binding.icon.setImageResource(R.drawable.family_medal_common_ic)
            binding.contentCl.visibility = View.GONE
        }
        if (clickable) {
            setOnClickListener {
                openFamilyHome(info, it)
            }
        } else {
            // Clearing the listener alone does not reset clickability, because an earlier
            // setOnClickListener marked the view clickable. Setting isClickable to false stops the
            // view from taking taps.
            setOnClickListener(null)
            isClickable = false
        }
    }

}
