/*
 * Shows a centered dialog with a reward message built from a fan count, plus a button that opens a
 * full-screen web page. The count is injected from router extras in onCreate and read in initViews
 * to build the text, so injection must happen first. onStart reapplies the window size,
 * transparent background and dim on every start.
 */
package com.lanlatix.weparty.profile.lady

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.profile.R
import com.lanlatix.weparty.profile.databinding.FragmentLadyPrivilegeRewardBinding
import app.web.WebUrls

class LadyPrivilegeRewardDialog : BaseDialogFragment(R.layout.fragment_lady_privilege_reward) {
    /**
     * Null until the router binder fills it; initViews shows 10 while it is null.
     */
    var rewardFansCount: Long? = null

    private val binding by viewBinding(FragmentLadyPrivilegeRewardBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills router extras such as rewardFansCount
        Router.inject(this)
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    private fun resetDialogAttributes() {
        // If the dialog or its window is null, the window keeps its default layout.
        dialog?.let {
            it.window?.let { window ->
                window.setLayout(
                    ScreenUtil.dp2px(303f),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // Assigning the edited attributes back to the window makes the centered gravity
                // and 70% dim take effect.
                val params = window.attributes
                params.gravity = Gravity.CENTER
                params.dimAmount = 0.7f
                window.attributes = params
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // A null count falls back to 10, so the reward string gets 10 as its format argument.
        val rewardMessage = ResourceUtil.getString(R.string.profile_lady_privilege_avatar_reward, rewardFansCount ?: 10L)
        val moreDescription = ResourceUtil.getString(R.string.profile_lady_privilege_more_desc)
        binding.tvContent.text = "$rewardMessage\n$moreDescription"
        binding.btnAction.setOnClickListener {
            // If the fragment is no longer attached to an activity, the click is ignored.
            val activity = activity ?: return@setOnClickListener
            Router.build(activity, "/web/full_screen")
                .putStringExtra("extra_url", WebUrls.ladyUrl)
                .navigate()
        }
    }
}
