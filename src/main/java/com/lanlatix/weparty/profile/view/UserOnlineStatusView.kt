/*
 * A FrameLayout badge that inflates its layout into itself on construction and shows whether a
 * user is online or offline. Callers pass an OnlineStatus, and the view changes its background,
 * icon, text and text colour to match.
 */
package com.lanlatix.weparty.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.profile.export.R
import profilebinding.UserOnlineStatusBinding

class UserOnlineStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with attachToParent true, so the layout is in place before the
     * constructor returns.
     */
    val binding: UserOnlineStatusBinding =
        UserOnlineStatusBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnlineStatus(status: OnlineStatus) {
       // ONLINE and OFFLINE each set all four visual properties together, so switching between
       // them fully replaces the previous look. Any other status changes nothing and leaves
       // whatever was shown last.
       when (status) {
           OnlineStatus.ONLINE -> {
               binding.root.setBackgroundResource(R.drawable.profile_user_online_bg)
               binding.statusIcon.setImageResource(R.drawable.profile_user_online_ic)
               binding.statusText.text = ResourceUtil.getString(R.string.profile_user_online)
               // The white text colour comes from the common UI module's resources, while the
               // drawables and strings come from this module's R.
               binding.statusText.setTextColor(ResourceUtil.getColor(com.lanlatix.frame.commonui.R.color.white))
           }
           OnlineStatus.OFFLINE -> {
               binding.root.setBackgroundResource(R.drawable.profile_user_offline_bg)
               binding.statusIcon.setImageResource(R.drawable.profile_user_offline_ic)
               binding.statusText.text = ResourceUtil.getString(R.string.profile_user_offline)
               binding.statusText.setTextColor(ResourceUtil.getColor(com.lanlatix.frame.commonui.R.color.color_FF999999))
           }
           else -> {}
       }
    }
}
