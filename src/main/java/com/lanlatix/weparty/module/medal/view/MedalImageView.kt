/*
 * A compound view that shows a medal image with an optional level badge over it, inflated through
 * a view binding into this ConstraintLayout. setMedal loads the image URL, looks up a level
 * drawable from the medal type and level, and can desaturate both images to grey.
 */
package com.lanlatix.weparty.module.medal.view

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MedalLayoutImageViewBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import medal.MedalResources

class MedalImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = MedalLayoutImageViewBinding.inflate(LayoutInflater.from(context), this)

    fun setMedal(imgUrl: String, medalType: Int, level: Int, isGrey: Boolean = false) {
        binding.ivImg.setImageUrl(imgUrl)
        val levelRes = MedalResources.getLevelDrawable(medalType, level)
        // A resource id of 0 means no level drawable exists for this type and level, so the badge
        // is hidden instead of shown empty.
        if (levelRes == 0) {
            binding.ivLevel.setGone()
        } else {
            binding.ivLevel.setVisible()
            binding.ivLevel.setImageResource(levelRes)
        }
        if (isGrey) {
            binding.ivImg.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                // 设置饱和度为0达到变为灰色的目的
                setSaturation(0f)
            })
            binding.ivLevel.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                setSaturation(0f)
            })
        } else {
            // setMedal may be called again on the same view, and without clearing here a grey
            // filter from an earlier call would stay on both images.
            binding.ivImg.colorFilter = null
            binding.ivLevel.colorFilter = null
        }
    }
}
