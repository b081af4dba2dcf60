/*
 * Shows a medal picture with an optional level badge over it. The view inflates its binding
 * straight into this ConstraintLayout. setMedal loads the picture, picks the badge drawable from
 * level and subLevel, and greys both layers when asked.
 */
package com.lanlatix.weparty.medal.view

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MedalLayoutImageViewBinding as MedalImageBinding
import medal.MedalResources as MedalLevelIcon
import viewext.hide
import viewext.show

class MedalImageView : ConstraintLayout {
    private val binding: MedalImageBinding
    
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        binding = MedalImageBinding.inflate(LayoutInflater.from(context), this)
    }
    
    fun setMedal(imgUrl: String, level: Int, subLevel: Int, grey: Boolean = false) {
        binding.ivImg.setImageUrl(imgUrl)
        
        val resId = MedalLevelIcon.getLevelDrawable(level, subLevel)
        // 0 means there is no level icon to show
        if (resId == 0) {
            binding.ivLevel.hide()
        } else {
            binding.ivLevel.show()
            binding.ivLevel.setImageResource(resId)
        }
        
        // A saturation of 0 maps every colour to its grey luminance and keeps alpha. Each of the
        // two views gets its own filter instance.
        if (grey) {
            binding.ivImg.colorFilter = ColorMatrixColorFilter(
                ColorMatrix().also { cm ->
                    cm.setSaturation(0f)
                }
            )
            binding.ivLevel.colorFilter = ColorMatrixColorFilter(
                ColorMatrix().also { cm ->
                    cm.setSaturation(0f)
                }
            )
        } else {
            // The filters have to be cleared explicitly, because an earlier call on the same view
            // may have greyed it.
            binding.ivImg.colorFilter = null
            binding.ivLevel.colorFilter = null
        }
    }
}
