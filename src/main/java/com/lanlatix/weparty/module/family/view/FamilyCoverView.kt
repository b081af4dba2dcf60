/*
 * Renders a family cover image in a square box, with an optional decorative frame on top. The init
 * block sets the placeholder and center-crop scaling once. On each bind, setData sizes the image
 * and the frame to the same width and loads the cover URL when one is present. It then either
 * hides the frame or passes it an AvatarFrameDecor built from the family's extra config.
 */
package com.lanlatix.weparty.module.family.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.family.data.FamilyInfo
import app.decor.AvatarFrameDecor
import com.facebook.drawee.drawable.ScalingUtils
import app.ui.extensions.setGone
import app.ui.binding.FamilyCoverBinding

class FamilyCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: FamilyCoverBinding = FamilyCoverBinding.inflate(LayoutInflater.from(context), this)

    init {
        // This placeholder shows until a cover URL loads, and it stays when setData gets an empty
        // URL.
        binding.familyCoverIv.setDefaultImageResId(R.drawable.common_default_avatar_ic)
        binding.familyCoverIv.hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
    }

    fun setData(familyData: FamilyInfo, width: Int) {
        binding.familyCoverIv.let {
            val layoutParams = it.layoutParams
            // Height is set from width as well, so a width of 40 px gives a 40×40 box. Reassigning
            // layoutParams is what applies the new size.
            layoutParams.width = width
            layoutParams.height = width
            it.layoutParams = layoutParams
        }
        binding.familyAvatarFrame.let {
            val layoutParams = it.layoutParams
            layoutParams.width = width
            layoutParams.height = width
            it.layoutParams = layoutParams
        }
        if (familyData.coverUrl.isNotEmpty()) {
            binding.familyCoverIv.setImageURI(familyData.coverUrl)
        }
        val extraConfig = familyData.extraConfig
        // Without extra config the frame is hidden, so only the bare cover shows.
        if (extraConfig == null) {
            binding.familyAvatarFrame.setGone()
        } else {
            binding.familyAvatarFrame.showEffect(
                AvatarFrameDecor(
                    extraConfig.url,
                    extraConfig.scaleRatio,
                    extraConfig.extraConfig,
                    extraConfig.newDynamicResourceUrl,
                    extraConfig.newAnimType
                )
            )
        }
    }
}
