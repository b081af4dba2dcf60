/*
 * Shows a family member's entry: family cover, member avatar and name, and a level tag with
 * matching icon, colors and backgrounds. bind checks its three inputs and sets bottom padding from
 * config. It then calls bindMember and setLevelTag with the family level, which indexes
 * levelIcons, levelColors and FamilyResources.CAR_ENTER_EFFECT_ICONS.
 */
package com.lanlatix.weparty.module.entereffect.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.family.resource.FamilyResources
import app.roomuser.FamilyEnterConfig
import app.ui.binding.UserEnterFamilyBinding
import viewext.intToIntPx
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.profile.data.UserInfo

class FamilyEnterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    val binding = UserEnterFamilyBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Indexed by family level 0–4; levelColors must keep the same length and order.
     */
    private val levelIcons = arrayOf<Int>(
        R.drawable.family_tag_level_0_ic,
        R.drawable.family_tag_level_1_ic,
        R.drawable.family_tag_level_2_ic,
        R.drawable.family_tag_level_3_ic,
        R.drawable.family_tag_level_4_ic
    )
    /**
     * Resolved at construction; levels 0–2 use white, levels 3 and 4 use color_FFFFE609.
     */
    private val levelColors = arrayOf<Int>(
        ResourceHelper.getColor(R.color.white),
        ResourceHelper.getColor(R.color.white),
        ResourceHelper.getColor(R.color.white),
        ResourceHelper.getColor(R.color.color_FFFFE609),
        ResourceHelper.getColor(R.color.color_FFFFE609)
    )

    fun setLevelTag(level: Int, tag: String?) {
        // Only a level below the array size updates icon and tag color; a larger level keeps the
        // previous ones.
        if (level < levelIcons.size) {
            binding.icon.setImageResource(levelIcons[level])
            binding.textFamily.setTextColor(levelColors[level])
        }
        // A level outside the resource list gives null, clearing the background.
        binding.ivBgFamily.background = FamilyResources.CAR_ENTER_EFFECT_ICONS.getOrNull(level)?.let { res ->
            ResourceHelper.getDrawable(res)
        }
        binding.textFamily.text = tag
    }

    fun bind(info: FamilyInfo?, userInfo: UserInfo?, config: FamilyEnterConfig?) {
        // A null argument returns with the view unchanged, keeping earlier content.
        if (info == null) return
        if (userInfo == null) return
        if (config == null) return
        binding.root.run {
            // bottomMarginRatio is used directly as the bottom padding in pixels; other padding
            // stays.
            setPadding(paddingLeft, paddingTop, paddingRight, config.bottomMarginRatio)
        }
        binding.familyCoverView.setData(info, 62.intToIntPx())
        bindMember(userInfo, info.familyLevel)
        setLevelTag(info.familyLevel, info.tag)
    }

    fun bindMember(info: UserInfo?, level: Int) {
        // A null member hides the whole view; a non-null one shows it again, so a reused view
        // recovers.
        if (info == null) {
            setGone()
            return
        }
        setVisible()
        binding.avatarView.setImageUrl(info.url)
        binding.tvNickName.text = info.name
        // An unknown level keeps the previous name color but clears the background below.
        levelColors.getOrNull(level)?.let { binding.tvNickName.setTextColor(it) }
        binding.ivBg.background = FamilyResources.CAR_ENTER_EFFECT_ICONS.getOrNull(level)?.let { res ->
            ResourceHelper.getDrawable(res)
        }
        binding.avatarFrame.showAvatarFrame(info.uid)
    }
}
