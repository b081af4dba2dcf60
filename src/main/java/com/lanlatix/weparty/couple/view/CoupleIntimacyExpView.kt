/*
 * Shows an intimacy heart with an experience number on a rounded, level-coloured background. The
 * binding is inflated and attached during construction. updateExp uses exp to pick the heart icon,
 * background colour and text colour, and value to set the displayed number.
 */
package com.lanlatix.weparty.couple.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.couple.R
import couplebinding.ViewCoupleIntimacyExpBinding
import coupleui.CoupleIntimacyStyle

class CoupleIntimacyExpView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ViewCoupleIntimacyExpBinding = ViewCoupleIntimacyExpBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call builds a new background drawable with a 7.5dp corner radius, so repeated calls do
     * not share state.
     */
    fun updateExp(exp: Int, value: Long) {
        binding.ivHeart.setActualImageResource(getHeartDrawableRes(exp))
        binding.root.background = DrawableBuilder().rectangle().solidColor(ResourceUtil.getColor(CoupleIntimacyStyle.getBackgroundColorRes(exp))).cornerRadius(ScreenUtil.dp2px(7.5f)).build()
        binding.tvExp.setTextColor(ResourceUtil.getColor(CoupleIntimacyStyle.getTextColorRes(exp)))
        // Values above the threshold are shown in thousands using integer division, e.g. 7777778
        // becomes "7777k", while 7777777 is shown in full.
        if (value > 7777777L) {
            binding.tvExp.text = "${value / 1000}k"
        } else {
            binding.tvExp.text = value.toString()
        }
    }

    /**
     * Levels 0 and 1 share the first heart and any level from 6 up uses the sixth. Negative levels
     * fall to else and also get the first heart.
     */
    fun getHeartDrawableRes(level: Int): Int {
        return when (level) {
            0, 1 -> R.drawable.couple_exp_heart_1
            2 -> R.drawable.couple_exp_heart_2
            3 -> R.drawable.couple_exp_heart_3
            4 -> R.drawable.couple_exp_heart_4
            5 -> R.drawable.couple_exp_heart_5
            in 6..Int.MAX_VALUE -> R.drawable.couple_exp_heart_6
            else -> R.drawable.couple_exp_heart_1
        }
    }


}
