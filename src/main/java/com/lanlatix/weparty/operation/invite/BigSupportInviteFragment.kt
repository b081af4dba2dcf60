/*
 * Hosts the big-support invite page. It starts three component controllers on their subviews,
 * places the scroll content below the status and top bars, opens a rules dialog, and reports a
 * show event. Data is loaded once from loadData with loadBigSupportInviteInfo(true). It is loaded
 * again with false each time the view model's loadEvent fires.
 */
package com.lanlatix.weparty.operation.invite

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.databinding.FragmentBigSupportInviteBinding
import com.lanlatix.weparty.operation.invite.comp.BigSupportInviteInvitationComp
import com.lanlatix.weparty.operation.invite.comp.BigSupportInviteRewardComp
import com.lanlatix.weparty.operation.invite.comp.BigSupportInviteShareComp
import com.lanlatix.weparty.operation.invite.stat.BigSupportEvent
import com.lanlatix.weparty.operation.invite.viewmodel.BigSupportInviteViewModel
import statusbar.StatusBarUtil

class BigSupportInviteFragment : BaseFragment(R.layout.fragment_big_support_invite) {

    private val binding by viewBinding(FragmentBigSupportInviteBinding::bind)

    private val viewModel by viewModels<BigSupportInviteViewModel>()

    companion object {
        const val TAG = "BigSupportInviteFragment"
    }

    override fun initComponents() {
        super.initComponents()
        BigSupportInviteInvitationComp(this, binding.vInvitation).start()
        BigSupportInviteRewardComp(this, binding.vRewards).start()
        // The share component gets the invitation view as well as its own share view.
        BigSupportInviteShareComp(this, binding.vShare, binding.vInvitation).start()
    }

    override fun initViews() {
        super.initViews()
        // Push the content below the status bar and the top bar
        binding.svContent.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // The margin is the status bar height plus the common top bar height in pixels, so a
            // 72 px status bar and a 132 px bar give 204.
            topMargin = StatusBarUtil.getStatusBarHeight(requireActivity()) + ResourceUtil.getDimensionPixelSize(com.lanlatix.weparty.R.dimen.common_top_bar_height)
        }

        binding.vRule.setOnClickListener {
            showRulePage()
        }

        // The show event is reported on every initViews call.
        BigSupportEvent(BigSupportEvent.Action.SHOW_BIG_SUPPORT).report()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The invitation card's refresh asks for a load; the page loads again from the server then.
        viewModel.loadEvent.observe(this) {
            viewModel.loadBigSupportInviteInfo(false)
        }
    }

    override fun loadData() {
        super.loadData()
        viewModel.loadBigSupportInviteInfo(true)
    }

    private fun showRulePage() {
        val manager = childFragmentManager
        // The rules dialog is built through its no-argument constructor, has no arguments set, and
        // is shown in the child fragment manager.
        val fragment = BigSupportInviteRuleDialog::class.java.newInstance() as BaseDialogFragment
        fragment.arguments = null
        fragment.show(manager)
    }

}
