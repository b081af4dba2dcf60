/*
 * A checkable tile built from an inflated layout, with an icon and a name. The icon and name are
 * read once from XML attributes during construction. Assigning checked then restyles the root
 * background and the name colour, the same way as GameCheckButton.
 */
package com.lanlatix.weparty.ludo.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.ludo.R
import ludobinding.GameModeCheckButtonBinding

class GameModeCheckButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * The binding is created while the class initialises, before init runs, so loadAttributes can
     * already write into its views.
     */
    private val binding = GameModeCheckButtonBinding.inflate(LayoutInflater.from(context), this, true)

    var checked = false
        set(value) {
            field = value
            refreshStyle()
        }

    init {
        loadAttributes(context, attrs)
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        // Skipped in the layout preview, so the icon and name stay empty there.
        if (isInEditMode) return
        context.theme.obtainStyledAttributes(attrs, R.styleable.GameModeCheckButton, 0, 0).run {
            val d: Drawable? = getDrawable(R.styleable.GameModeCheckButton_icon)
            // A missing mode_name attribute gives an empty label rather than null.
            val label = getString(R.styleable.GameModeCheckButton_mode_name) ?: ""
            binding.ivIcon.setImageDrawable(d)
            binding.tvName.text = label
        }

    }

    /**
     * Styles binding.root, the inflated layout attached to this view, rather than this
     * ConstraintLayout's own background.
     */
    private fun refreshStyle() {
        if (checked) {
            binding.root.setBackgroundResource(R.drawable.game_mode_bg_checked)
            binding.tvName.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFE979))
        } else {
            binding.root.setBackgroundResource(R.drawable.game_mode_bg)
            binding.tvName.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.white))
        }
    }

}
