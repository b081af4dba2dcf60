/*
 * Shows a family logo with a medal icon and, for the top ranks, a background behind it. The view
 * stays hidden until bindInfo gets non-null info. Ranks 1 to 10 pick a medal by index rank - 1,
 * and ranks 1 to 3 also pick a background. Other ranks get a common medal and no background. When
 * the view is clickable, a tap opens a routed dialog fragment for the family on the top activity.
 */
package com.lanlatix.weparty.family.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.family.export.R
import com.lanlatix.weparty.profile.data.UserFamilyInfo
import familyexportbinding.FamilyLogoViewBinding

class FamilyLogoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this view.
     */
    val binding = FamilyLogoViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val medalIcons: Array<Int> = arrayOf(
        R.drawable.family_medal_rank_1_ic,
        R.drawable.family_medal_rank_2_ic,
        R.drawable.family_medal_rank_3_ic,
        R.drawable.family_medal_rank_4_ic,
        R.drawable.family_medal_rank_5_ic,
        R.drawable.family_medal_rank_6_ic,
        R.drawable.family_medal_rank_7_ic,
        R.drawable.family_medal_rank_8_ic,
        R.drawable.family_medal_rank_9_ic,
        R.drawable.family_medal_rank_10_ic
    )

    private val rankBackgrounds: Array<Int> = arrayOf(
        R.drawable.family_logo_rank_1_bg,
        R.drawable.family_logo_rank_2_bg,
        R.drawable.family_logo_rank_3_bg
    )

    init {
        // Hidden until bound, and a null info hides it again.
        isVisible = false
    }

    fun bindInfo(info: UserFamilyInfo? = null, clickable: Boolean = true) {
        if (info == null) {
            isVisible = false
            return
        }
        isVisible = true
        val rank = info.rank
        // Example: rank 2 gives index 1, so the second medal and second background are used. Rank
        // 7 gives index 6, so a medal is shown but no background. Rank 0 or 11 falls to the common
        // medal.
        if (rank in 1..10) {
            binding.tagTv.text = info.tag
            val icon = rank - 1
            if (rank in 1..3) {
                binding.rankBgView.isVisible = true
                binding.rankBgView.setBackgroundResource(rankBackgrounds[icon])
            } else {
                binding.rankBgView.isVisible = false
            }
            binding.medalIv.setImageResource(medalIcons[icon])
        } else {
            binding.medalIv.setImageResource(R.drawable.family_medal_common_ic)
            binding.rankBgView.isVisible = false
        }

        if (clickable) {
            // Opens the family mini card dialog on the top activity
            setOnClickListener {
                (AppUtil.getTopActivity() as? FragmentActivity)?.supportFragmentManager?.also { manager ->
                    (Router.getFragment("/family/mini") as BaseDialogFragment?)?.apply {
                        // The family id goes in under the key family_id. The dialog is shown only
                        // when the top activity is a FragmentActivity and the route returns a
                        // fragment; otherwise the tap does nothing.
                        arguments = Bundle().apply { putLong("family_id", info.id) }
                    }?.show(manager)
                }
            }
        } else {
            // setOnClickListener marks the view clickable even when given null, so clickability is
            // cleared after it.
            setOnClickListener(null)
            isClickable = false
        }
    }
}
