/*
 * Shows the first reward page: a spacer sized to the top bar area, with a web page embedded in the
 * fragment's content container.
 */
package com.lanlatix.weparty.operation.invite

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.webview.WebFragmentProvider
import databinding.FragmentInviteRewardBinding
import statusbar.StatusBarUtil
import app.web.WebUrls

class InviteRewardFragment : BaseFragment(R.layout.fragment_invite_reward) {

    private val binding by viewBinding(FragmentInviteRewardBinding::bind)

    override fun initViews() {
        super.initViews()

        // Spacer height equals the status bar height plus the common top bar height, so content
        // starts below both.
        binding.vTop.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = StatusBarUtil.getStatusBarHeight(requireActivity()) +
                ResourceUtil.getDimensionPixelSize(com.lanlatix.weparty.R.dimen.common_top_bar_height)
        }

        // If the provider returns no web fragment, the content container stays empty.
        WebFragmentProvider().getWebFragment()?.replaceAndShow(childFragmentManager, R.id.fl_content, WebUrls.inviteUrl)
    }

    companion object {
        const val TAG = "InviteRewardFragment"
    }
}
