/*
 * Shows up to three overlapping avatar images from a list of URLs.
 */
package com.lanlatix.weparty.room.gift.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.lanlatix.frame.image.view.NetworkImageView
import databinding.OverlapAvatarsBinding

class OverlapAvatarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    val binding: OverlapAvatarsBinding = OverlapAvatarsBinding.inflate(LayoutInflater.from(context), this, true)

    fun setAvatarUrls(avatarUrlList: List<String>) {
        // Slots fill in list order and are only ever made visible, never hidden: two URLs show
        // avatar1 and avatar2, five URLs show the first three and drop the rest, and an empty list
        // changes nothing.
        if (avatarUrlList.isNotEmpty()) {
            binding.avatar1.isVisible = true
            binding.avatar1.setImageUrl(avatarUrlList[0])
        }
        if (avatarUrlList.size > 1) {
            binding.avatar2.isVisible = true
            binding.avatar2.setImageUrl(avatarUrlList[1])
        }
        if (avatarUrlList.size > 2) {
            binding.avatar3.isVisible = true
            binding.avatar3.setImageUrl(avatarUrlList[2])
        }
    }
}
