/*
 * Shows up to three avatar images from a URL list, revealing one image view per available URL.
 */
package com.lanlatix.weparty.module.gift.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import databinding.OverlapAvatarsBinding

class OverlapAvatarsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    val binding = OverlapAvatarsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * URLs past the third are ignored. A shorter list never hides avatars already shown by an
     * earlier call: two URLs reveal avatar1 and avatar2 and leave avatar3 as it was.
     */
    fun setAvatarUrls(avatarUrlList: List<String>) {
        if (avatarUrlList.isNotEmpty()) {
            binding.avatar1.visibility = View.VISIBLE
            binding.avatar1.setImageUrl(avatarUrlList[0])
        }
        if (avatarUrlList.size > 1) {
            binding.avatar2.visibility = View.VISIBLE
            binding.avatar2.setImageUrl(avatarUrlList[1])
        }

        if (avatarUrlList.size > 2) {
            binding.avatar3.visibility = View.VISIBLE
            binding.avatar3.setImageUrl(avatarUrlList[2])
        }
    }
}
