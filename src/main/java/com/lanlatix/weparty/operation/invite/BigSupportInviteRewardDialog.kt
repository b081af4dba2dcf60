/*
 * Shows a dialog with an inviter's avatar, name, medals and avatar frame above a three-column grid
 * of rewards, and lets the user claim the reward. Callers set inviterUid and rewardsList before
 * loadData runs. loadData then observes the view model for the inviter's profile and the decor
 * view model for the avatar frame, and maps rewardsList into RewardItem rows. The claim button
 * goes through clickGetReward, which closes the dialog and shows a toast. Window size, background
 * and dim are reapplied in onStart, when the dialog window exists.
 */
package com.lanlatix.weparty.operation.invite

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.fragmentViewBindings
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import medal.MedalBase
import medal.MedalImageInfo
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.activity.RewardDetailData
import com.lanlatix.weparty.operation.invite.viewmodel.BigSupportInviteViewModel
import com.lanlatix.weparty.operation.invite.viewmodel.InviterData
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.profile.decorate.viewmodel.UserDecorViewModel
import com.lanlatix.weparty.profile.getUserDecorViewModel
import databinding.DialogBigSupportInviteRewardBinding
import binder.InviteDialogListener
import rewardview.MemberActionListener
import reward.RewardItem
import toast.ToastUtil
import decor.AvatarFrameDecor
import viewext.DimenUtil
import viewext.hide
import viewext.show
import resource.Resource
import app.ui.decoration.GridSpacingDecoration

class BigSupportInviteRewardDialog :
    BaseDialogFragment(com.lanlatix.weparty.operation.R.layout.dialog_big_support_invite_reward),
    InviteDialogListener {

    private val binding: DialogBigSupportInviteRewardBinding by fragmentViewBindings(DialogBigSupportInviteRewardBinding::bind)
    private val viewModel by viewModels<BigSupportInviteViewModel>()
    /**
     * When this is null the avatar frame is never requested, and the frame view keeps its layout
     * state.
     */
    private val userDecorViewModel: UserDecorViewModel? by lazy { ProfileManager.getUserDecorViewModel(requireActivity()) }
    private val rewardAdapter = MultiTypeAdapter()

    /**
     * The 0L default is passed unchanged to both loads when no uid was supplied.
     */
    var inviterUid: Long = 0L

    /**
     * Null or empty gives an empty reward grid.
     */
    var rewardsList: List<RewardDetailData>? = null

    override val canceledOnTouchOutside: Boolean = false

    private fun clickGetReward() {
        // dismiss() runs before the when, so any emitted state closes the dialog, including ones
        // that are neither Success nor Failure.
        viewModel.takeInviteReward().observe(this) { result ->
            dismiss()
            when (result) {
                is Resource.Success -> {
                    ToastUtil.showSuccess(R.string.commonui_take_reward_success)
                    OperationManager.Defaults.handleReward(null, null)
                }
                is Resource.Failure -> {
                    // A NO_PERMISSION failure still runs the same reward handling as a success,
                    // and the error toast is shown afterwards.
                    if (result.error.serverCode == ServerCode.NO_PERMISSION.code) {
                        OperationManager.Defaults.handleReward(null, null)
                    }
                    ToastUtil.showError(result)
                }
                else -> {}
            }
        }
    }

    private fun resetDialogAttributes() {
        val dialog = dialog ?: return
        dialog.window?.apply {
            setWindowAnimations(R.style.CommonDialogAnim)

            val dpWidth = DimenUtil.dp(345F)
            // For example, at density 3, 345dp is 1035 px; on a 1080 px wide screen, 92% is 993
            // px, so the width becomes 993.
            val width = minOf(dpWidth, (ScreenUtil.getScreenWidth() * 0.92f).toInt())
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            setLayout(width, height)

            // Replacing the default window background lets only the layout's own drawing show
            // around the content.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val params = attributes
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.7f
            // Assigning attributes back makes the window apply the changed gravity and dim amount.
            attributes = params
        }
    }

    private fun setAvatarFrame(avatarDecor: AvatarFrameDecor? = null) {
        val videoEntity = avatarDecor?.videoEntity
        // The frame is hidden unless a decor with a video entity is present.
        if (avatarDecor == null || videoEntity == null) {
            binding.avatarFrame.hide()
        } else {
            binding.avatarFrame.show()
            binding.avatarFrame.setScaledVideo(videoEntity, avatarDecor.dynamicEntity, 1f)
        }
    }

    private fun setMedals(medals: List<MedalBase>?) {
        if (medals.isNullOrEmpty()) {
            binding.medalView.hide()
        } else {
            binding.medalView.show()
            binding.medalView.setMedals(medals)
        }
    }

    private fun updateInviteUserInfo(inviteUser: InviterData?) {
        binding.ivAvatar.setImageUrl(inviteUser?.userInfo?.url)
        binding.tvName.text = inviteUser?.userInfo?.name
        // Each medal becomes a MedalImageInfo, with medalId narrowed to Int; a null inviter or
        // medal list hides the medal view.
        setMedals(inviteUser?.medalList?.map { MedalImageInfo(it.medalId.toInt(), it.name, it.url, it.desc) })
    }

    override fun initViews() {
        super.initViews()
        binding.btnGetReward.setOnClickListener {
            clickGetReward()
        }
        // RewardItem rows are rendered by MemberActionListener, which is built with the screen
        // width.
        rewardAdapter.register(RewardItem::class.java, MemberActionListener(ScreenUtil.screenWidth()))
        binding.rvRewards.adapter = rewardAdapter
        binding.rvRewards.layoutManager = GridLayoutManager(context, SPAN_COUNT, RecyclerView.VERTICAL, false)
        binding.rvRewards.addItemDecoration(GridSpacingDecoration(SPAN_COUNT, DimenUtil.dp(3.5F), DimenUtil.dp(3.5F), false))
    }

    override fun loadData() {
        super.loadData()
        viewModel.loadInviterUserInfo(inviterUid).observe(this) {
            updateInviteUserInfo(it)
        }
        // Only a successful result holding an AvatarFrameDecor updates the frame; failures and
        // other values leave it unchanged.
        userDecorViewModel?.getDecor(inviterUid, DecorType.AVATAR_FRAME, true)?.observe(this) { result ->
            when (result) {
                is Resource.Success -> {
                    val avatarFrame = result.value
                    if (avatarFrame is AvatarFrameDecor) {
                        setAvatarFrame(avatarFrame)
                    }
                }
                is Resource.Failure -> {}
                else -> {}
            }
        }
        // Each RewardDetailData becomes a RewardItem built from its resource URL and count text.
        // The full notifyDataSetChanged is needed because setItems replaces the whole list.
        rewardAdapter.setItems(rewardsList?.map { type -> RewardItem(type.rewardResourceUrl, type.getCountDesc()) } ?: emptyList())
        rewardAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the size and dim settings are reapplied whenever the dialog
        // becomes visible again.
        resetDialogAttributes()
    }

    companion object {
        private const val SPAN_COUNT = 3
    }
}
