/*
 * Renders a small family tag chip whose icon, background, text color and end padding follow the
 * family level, and optionally opens the family home screen on tap. The view starts hidden.
 * setData unpacks a UserFamilyInfo and hands off to bindTag, which does all the work, so callers
 * that hold only an id, level and tag can call bindTag directly. The three level arrays run in
 * parallel and share one index.
 */
package com.lanlatix.weparty.module.family.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.setDebouncedClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.data.UserFamilyInfo
import viewext.intToIntPx
import app.ui.binding.FamilyTagBinding

class FamilyTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = FamilyTagBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        visibility = View.GONE
        // Keeps the tag text between 26 and 50 units after intToIntPx, so the chip width stays
        // bounded for short and long tags.
        binding.text.maxWidth = 50.intToIntPx()
        binding.text.minWidth = 26.intToIntPx()
    }

    private val levelIconResIds = arrayOf(
        R.drawable.family_tag_level_0_ic,
        R.drawable.family_tag_level_1_ic,
        R.drawable.family_tag_level_2_ic,
        R.drawable.family_tag_level_3_ic,
        R.drawable.family_tag_level_4_ic,
    )

    private val levelBgResIds = arrayOf(
        R.drawable.family_tag_level_0_bg,
        R.drawable.family_tag_level_1_bg,
        R.drawable.family_tag_level_2_bg,
        R.drawable.family_tag_level_3_bg,
        R.drawable.family_tag_level_4_bg,
    )

    /**
     * These colors are resolved once, at construction. Levels 3 and 4 use color_FFFFE609 and the
     * other levels use white.
     */
    private val levelTextColors = arrayOf(
        ResourceHelper.getColorForResId(R.color.white),
        ResourceHelper.getColorForResId(R.color.white),
        ResourceHelper.getColorForResId(R.color.white),
        ResourceHelper.getColorForResId(R.color.color_FFFFE609),
        ResourceHelper.getColorForResId(R.color.color_FFFFE609),
    )

    fun setData(info: UserFamilyInfo?, clickable: Boolean = false) {
        if (info == null) {
            visibility = View.GONE
            return
        }
        bindTag(info.id, info.familyLevel, info.tag, clickable)
    }

    fun bindTag(familyId: Long, familyLevel: Int, familyTag: String? = null, clickable: Boolean = false) {
        // A null tag hides the chip even when setData received a non-null info.
        if (familyTag == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Levels 5 and above skip styling. They keep the icon, background and color left by an
        // earlier bind, but the text is still shown.
        if (familyLevel < levelIconResIds.size) {
            binding.icon.setImageResource(levelIconResIds[familyLevel])
            binding.contentCl.setBackgroundResource(levelBgResIds[familyLevel])
            binding.text.setTextColor(levelTextColors[familyLevel])

            // Level 4 gets 12 units of end padding instead of 6. Start padding is forced to 0, and
            // top and bottom padding are kept.
            if (familyLevel == 4) {
                binding.contentCl.setPaddingRelative(0, binding.contentCl.paddingTop, 12.intToIntPx(), binding.contentCl.paddingBottom)
            } else {
                binding.contentCl.setPaddingRelative(0, binding.contentCl.paddingTop, 6.intToIntPx(), binding.contentCl.paddingBottom)
            }
        }
        if (clickable) {
            binding.root.setDebouncedClickListener {
                Router.build(context, "/family/home").putExtra("family_id", familyId).navigate()
            }
        }

        binding.text.text = familyTag
    }

}
