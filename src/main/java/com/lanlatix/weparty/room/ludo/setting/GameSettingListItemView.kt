/*
 * Defines a reusable settings row whose title comes from the GameSettingListItemView XML
 * attribute. It inflates its binding into itself, fills the title at construction, and applies a
 * rounded light background. It also exposes the row's dot view to callers.
 */
package com.lanlatix.weparty.room.ludo.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.createLazy
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.dot.DotView
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.databinding.GameSettingListItemBinding
import viewext.DimenUtil

class GameSettingListItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding = GameSettingListItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The background is built lazily, on first access in init, with a 10dp corner radius.
     */
    private val bg by createLazy {
        DrawableBuilder()
            .rectangle()
            .solidColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFF0CB))
            .cornerRadius(DimenUtil.dp(10))
            .build()
    }

    /**
     * Lets callers reach the dot through the row without going through binding.
     */
    val newDot: DotView get() = binding.newDot

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GameSettingListItemView)
        // Index 0 of the styleable is the title. If it is not set, the title becomes an empty
        // string.
        binding.title.text = typedArray.getString(0) ?: ""
        // Recycles the TypedArray after use, as the Android API requires.
        typedArray.recycle()
        binding.root.background = bg
    }
}
