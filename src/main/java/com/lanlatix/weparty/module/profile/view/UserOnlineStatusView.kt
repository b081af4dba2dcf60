/*
 * Shows an online or offline badge by swapping the background, icon, label and label color of the
 * inflated layout together.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import app.ui.binding.UserOnlineStatusBinding

class UserOnlineStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = UserOnlineStatusBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnlineStatus(status: OnlineStatus) {
        // Each branch sets all four properties, so switching status fully replaces the previous
        // look. Any other status leaves the view exactly as it was.
        when (status) {
            OnlineStatus.ONLINE -> {
                binding.rootView.setBackgroundResource(R.drawable.profile_user_online_bg)
                binding.icon.setImageResource(R.drawable.profile_user_online_ic)
                binding.text.text = ResourceHelper.getString(R.string.profile_user_online)
                binding.text.setTextColor(ResourceHelper.getColorForResId(R.color.white))
            }
            OnlineStatus.OFFLINE -> {
                binding.rootView.setBackgroundResource(R.drawable.profile_user_offline_bg)
                binding.icon.setImageResource(R.drawable.profile_user_offline_ic)
                binding.text.text = ResourceHelper.getString(R.string.profile_user_offline)
                binding.text.setTextColor(ResourceHelper.getColorForResId(R.color.color_FF999999))
            }
            else -> {
            }
        }

    }
}
