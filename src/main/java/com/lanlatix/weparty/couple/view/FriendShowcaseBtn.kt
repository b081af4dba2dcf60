/*
 * Button container whose background and label colour follow an intimacy level, using the same
 * CoupleIntimacyStyle lookups as CoupleIntimacyExpView. updateStyle must be called to apply a
 * level, because construction only inflates the layout.
 */
package com.lanlatix.weparty.couple.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.util.ScreenUtil
import couplebinding.ViewFriendShowcaseBtnBinding
import coupleui.CoupleIntimacyStyle

class FriendShowcaseBtn @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: ViewFriendShowcaseBtnBinding = ViewFriendShowcaseBtnBinding.inflate(LayoutInflater.from(context), this, true)

    fun updateStyle(level: Int) {
        // Only the left corners get the 14dp radius, so the right side stays square. A new
        // drawable is built on every call.
        binding.root.background = DrawableBuilder().rectangle().solidColor(ResourceUtil.getColor(CoupleIntimacyStyle.getBackgroundColorRes(level))).topLeftRadius(ScreenUtil.dp2px(14f)).bottomLeftRadius(ScreenUtil.dp2px(14f)).build()
        binding.tvLabel.setTextColor(ResourceUtil.getColor(CoupleIntimacyStyle.getTextColorRes(level)))
    }
}
