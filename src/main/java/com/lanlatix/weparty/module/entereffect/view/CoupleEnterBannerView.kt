/*
 * Couple entry banner showing avatar, formatted name and one of three SVGA backgrounds chosen from
 * cpLevel.
 */
package com.lanlatix.weparty.module.entereffect.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.roomuser.RoomUserEnterAttr
import app.ui.binding.CoupleEnterBannerBinding
import com.lanlatix.weparty.module.profile.view.UserNameTextView

class CoupleEnterBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    val binding = CoupleEnterBannerBinding.inflate(LayoutInflater.from(context), this, true)
    fun bind(userEnterAttr: RoomUserEnterAttr) {
        binding.ivAvatar.setImageUrl(userEnterAttr.userImgUrl)
        binding.tvName.text = UserNameTextView.formatName(userEnterAttr.uid, userEnterAttr.userNick)
        val hugScore = userEnterAttr.cpLevel
        // cpLevel 5–7 maps to 1, 8–10 to 2, 11–12 to 3, and anything else, including values below
        // 5, to 1; cpLevel 9 loads room_cp_enter_banner_2.svga.
        val level = when (hugScore) {
            in 5..7 -> "1"
            in 8..10 -> "2"
            in 11..12 -> "3"
            else -> "1"
        }
        binding.sivBg.setAsset("room_cp_enter_banner_$level.svga")
    }
}
