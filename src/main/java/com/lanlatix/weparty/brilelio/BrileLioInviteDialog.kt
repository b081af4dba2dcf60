/*
 * Shows a centered invite dialog for one guarded treasure, in an inviter or an invitee layout
 * chosen by isInviter. The caller sets the public fields before showing it. initViews loads the
 * other user's profile and wires the buttons. loadData either reuses the preset brileLio or loads
 * it by clubRoomId, then hands it to updateUIBy. Send, refuse and accept all need brileLio's id
 * and run through the activity-scoped BrileLioViewModel, whose results go to the shared invite
 * handlers before the dialog may close.
 */
package com.lanlatix.weparty.brilelio

import resource.Resource
import app.common.createLazy
import viewext.dp
import viewext.hide
import viewext.show
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.ext.ellipsizeMiddle
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.formatElapsed
import com.lanlatix.weparty.brilelio.data.FirstRewardItem
import com.lanlatix.weparty.brilelio.data.BrileLioData
import com.lanlatix.weparty.brilelio.data.BrileLioRewardItem
import com.lanlatix.weparty.brilelio.data.BrileLioStatus
import com.lanlatix.weparty.brilelio.datasource.local.BrileLioLocalService
import com.lanlatix.weparty.brilelio.manager.brileLioManager
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioViewModel
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.module.brilelio.data.BrileLioStatus as ConfigStatus
import app.ui.decoration.GridSpacingDecoration as SpaceItemDecoration
import invite.handleAcceptInviteResult
import invite.handleRefuseInviteResult
import invite.handleSendInviteResult
import databinding.DialogGuardTreasureInviteBinding
import viewbinder.FirstRewardItemViewBinder
import viewbinder.GuardTreasureRewardItemViewBinder

class BrileLioInviteDialog : BaseDialogFragment(R.layout.dialog_guard_treasure_invite) {

    companion object {
        private const val TAG = "BrileLioInviteDialog"
    }

    private val binding by viewBinding(DialogGuardTreasureInviteBinding::bind)

    /**
     * Fixed when the fragment is built at 90% of the screen width, e.g. 1080 px gives 972 px;
     * resetDialogAttributes derives the height from it.
     */
    private val dialogWidth = (ScreenUtil.getScreenWidth() * 0.9).toInt()

    private val profileViewModel by createLazy {
        ProfileModule.getProfileViewModel(this)
    }

    /**
     * Scoped to the activity, so this dialog shares the instance with its host screen.
     */
    private val brileLioViewModel by activityViewModels<BrileLioViewModel>()

    /**
     * Only true selects the inviter layout; false and null both fall through to the invitee
     * branches below.
     */
    var isInviter: Boolean? = true
    /**
     * Whose profile the invitee sees, and the target passed to refuseInvite and acceptInvite.
     */
    var inviterUid: Long = 0L
    /**
     * Whose profile the inviter sees, and the target of sendInvite and of the recorded invite
     * time.
     */
    var inviteeUid: Long = 0L
    /**
     * Read only when brileLio is still null in loadData.
     */
    var clubRoomId: Long = 0L
    /**
     * Holds the treasure once known; every invite action returns early while it is null.
     */
    var brileLio: BrileLioData? = null

    private val rewardAdapter by createLazy {
        MultiTypeAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NO_TITLE, com.lanlatix.weparty.R.style.FullScreenDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window is only sized here, so width, height and gravity are reapplied on each
        // start.
        resetDialogAttributes()
    }

    override fun initViews() {
        super.initViews()
        binding.ivClose.setOnClickListener { dismiss() }
        if (isInviter == true) {
            binding.avatarInviter.hide()
            // With a null profile view model the lookup is skipped and the title stays as laid
            // out; a non-success resource gives an empty name.
            profileViewModel?.getUserInfo(inviteeUid)?.observe(viewLifecycleOwner) { action ->
                val userInfo = (action as? Resource.Success<UserInfo>)?.data
                val name = userInfo?.name.orEmpty()
                binding.tvInviteTitle.text =
                    ResourceUtil.getString(R.string.guard_treasure_invite_someone, name.ellipsizeMiddle(10))
            }
            binding.tvTips.text = ResourceUtil.getString(R.string.guard_treasure_inviter_tips)
        } else {
            binding.avatarInviter.show()
            // Same lookup for the inviter, which also sets the avatar; a failed load passes a null
            // url.
            profileViewModel?.getUserInfo(inviterUid)?.observe(viewLifecycleOwner) { action ->
                val userInfo = (action as? Resource.Success<UserInfo>)?.data
                binding.avatarInviter.setImageUrl(userInfo?.url)
                val name = userInfo?.name.orEmpty()
                binding.tvInviteTitle.text =
                    ResourceUtil.getString(R.string.guard_treasure_be_invited_by_someone, name.ellipsizeMiddle(10))
            }
            binding.tvTips.text = ResourceUtil.getString(R.string.guard_treasure_invitee_tips)
        }
        rewardAdapter.register(FirstRewardItem::class.java, FirstRewardItemViewBinder())
        rewardAdapter.register(BrileLioRewardItem::class.java,
            GuardTreasureRewardItemViewBinder())
        binding.rvRewards.adapter = rewardAdapter
        // Two rows laid out horizontally, so items fill columns of two from left to right.
        val layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // elementAtOrNull turns a position beyond the current list into a span of 1.
                val item = rewardAdapter.items.elementAtOrNull(position)
                // The first reward takes both spans and fills a whole column, while each later
                // reward takes one row, e.g. five rewards give one tall column followed by two
                // columns of two.
                return when (item) {
                    is FirstRewardItem -> 2
                    else -> 1
                }
            }
        }
        binding.rvRewards.layoutManager = layoutManager
        binding.rvRewards.addItemDecoration(SpaceItemDecoration(2, 4.dp, 4.dp, false))
        if (isInviter == true) {
            binding.tvInviteConfirm.show()
            binding.tvInviteRefuse.hide()
            binding.tvInviteAccept.hide()
            binding.tvInviteConfirm.setOnClickListener { sendInvite() }
        } else {
            binding.tvInviteConfirm.hide()
            binding.tvInviteRefuse.show()
            binding.tvInviteAccept.show()
            binding.tvInviteRefuse.setOnClickListener { refuseInvite() }
            binding.tvInviteAccept.setOnClickListener { acceptInvite() }
        }
        if (isInviter == true) {
            // The not-remind row appears only for the inviter and only while isNotRemind() is
            // already true; otherwise it is hidden and gets no listener.
            if (BrileLioLocalService.isNotRemind()) {
                binding.clRemind.show()
                binding.clRemind.setOnClickListener { clickNotRemind() }
            } else {
                binding.clRemind.hide()
            }
        } else {
            binding.clRemind.hide()
        }
    }

    private fun clickNotRemind() {
        // Flips the stored flag, then picks the icon from the new value: true shows the normal
        // icon, false the selected one.
        val nowRemind = !BrileLioLocalService.isNotRemind()
        BrileLioLocalService.setNotRemind(nowRemind)
        if (nowRemind) {
            binding.ivNotRemindCheck.setImageResource(R.drawable.guard_treasure_check_normal_ic)
        } else {
            binding.ivNotRemindCheck.setImageResource(R.drawable.guard_treasure_check_selected_ic)
        }
    }

    override fun loadData() {
        super.loadData()
        // Preset data is reused as is. Otherwise it is loaded by clubRoomId and kept in
        // brileLio, because the invite actions need its id.
        if (brileLio != null) {
            updateUIBy(brileLio)
        } else {
            brileLioViewModel.loadTreasureInfoBy(clubRoomId, true, false)
                .observe(viewLifecycleOwner) {
                    brileLio = it
                    updateUIBy(it)
                }
        }
    }

    private fun updateUIBy(brileLio: BrileLioData?) {
        // A null treasure yields no level config, so the image url passed below is null.
        val levelConfig = brileLio?.let { brileLioManager.findItemByType(brileLio.level) }
        val isPending = brileLio?.guardStatus ?: BrileLioStatus.UN_START
        // getStatusBy may return null for an unknown status code; that case, like a missing
        // treasure, falls back to the UN_START image.
        binding.ivTreasure.setImageUrl(levelConfig?.getUrlForStatus(ConfigStatus.getStatusBy(isPending.status) ?: ConfigStatus.UN_START))
        if (brileLio != null) {
            binding.tvGuardTime.show()
            binding.tvGuardTime.text =
                ResourceUtil.getString(R.string.guard_treasure_guard_time,
                    formatElapsed(brileLio.guardTime * 1000))
        } else {
            binding.tvGuardTime.hide()
        }
        // Index 0 becomes FirstRewardItem so the span lookup gives it both rows; a null treasure
        // or null rewards list leaves the adapter empty.
        val rewards = brileLio?.rewards?.mapIndexed { index, rewardData ->
            if (index == 0) {
                FirstRewardItem(rewardData)
            } else {
                BrileLioRewardItem(rewardData)
            }
        }
        rewardAdapter.items = rewards.orEmpty()
        rewardAdapter.notifyDataSetChanged()
    }

    private fun resetDialogAttributes() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = dialogWidth
        val sw = 335f
        val sh = 545f
        // Keeps the 335:545 ratio: a 972 px width gives 972 / 335 * 545 ≈ 1581 px, then capped at
        // screen height minus the status bar.
        val height = (dialogWidth.toFloat() / sw * sh).toInt()
        val maxHeight = ScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight(window)
        lp.height = if (height > maxHeight) maxHeight else height
        lp.dimAmount = 0.7f
        // Transparent window background, so only the layout's own shape shows over the 0.7 dim.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.attributes = lp
        // Outside taps are ignored, leaving the close button and the action results to dismiss it.
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * 发送邀请
     */
    private fun sendInvite() {
        // Until brileLio is set, tapping does nothing.
        val treasure = brileLio ?: return
        // The dialog closes only on success, after the invite time for inviteeUid is recorded; on
        // failure it stays open for another try.
        brileLioViewModel.sendInvite(treasure.id, inviteeUid).observe(viewLifecycleOwner) {
            handleSendInviteResult(it)
            if (it is Resource.Success) {
                BrileLioService.recordInviteTime(inviteeUid, System.currentTimeMillis())
                dismiss()
            }
        }
    }

    /**
     * 拒绝邀请
     */
    private fun refuseInvite() {
        val treasure = brileLio ?: return
        // Unlike send and accept, this closes on every result the observer receives, after the
        // handler runs.
        brileLioViewModel.refuseInvite(treasure.id, inviterUid).observe(viewLifecycleOwner) {
            handleRefuseInviteResult(it)
            dismiss()
        }
    }

    /**
     * 接受邀请
     */
    private fun acceptInvite() {
        val treasure = brileLio ?: return
        // Closes only on success; other results go to the handler with the dialog still open.
        brileLioViewModel.acceptInvite(treasure.id, inviterUid).observe(viewLifecycleOwner) {
            handleAcceptInviteResult(it)
            if (it is Resource.Success) {
                dismiss()
            }
        }
    }
}
