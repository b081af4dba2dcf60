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
import com.lanlatix.weparty.medal.view.MedalInfo
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.activity.RewardDetailData
import com.lanlatix.weparty.operation.invite.viewmodel.BigSupportInviteViewModel
import com.lanlatix.weparty.operation.invite.viewmodel.InviteUser
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.decorate.data.DecorType
import com.lanlatix.weparty.profile.viewmodel.UserDecorViewModel2
import databinding.DialogBigSupportInviteRewardBinding
import inviteview.InviteDialogListener
import inviteview.RewardViewBinder
import rewarditem.RewardItem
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
    private val userDecorViewModel: UserDecorViewModel2? by lazy { ProfileManager.Defaults.userDecorViewModel(this) }
    private val rewardAdapter = MultiTypeAdapter()

    /**
     * Stays 0 when no uid is supplied.
     */
    var inviterUid: Long = 0L

    var rewardsList: List<RewardDetailData>? = null

    /**
     * Never reassigned, so touches outside never cancel the dialog.
     */
    private var canceledOnTouchOutside: Boolean = false

    private fun clickGetReward() {
        // Any result dismisses the dialog. A NO_PERMISSION failure still runs handleReward like a
        // success, and also shows the error toast.
        viewModel.getRewardResult().observe(this) { result ->
            dismiss()
            when (result) {
                is Resource.Success -> {
                    ToastUtil.showSuccess(R.string.commonui_take_reward_success)
                    OperationManager.Defaults.handleReward(null, null)
                }
                is Resource.Failure -> {
                    if (result.value.serverCode == ServerCode.NO_PERMISSION.code) {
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
            // Example: a 1080px-wide screen gives 993px (92%), which beats 345dp at density 3
            // (1035px).
            val width = minOf(dpWidth, (ScreenUtil.getScreenWidth() * 0.92f).toInt())
            val height = WindowManager.LayoutParams.WRAP_CONTENT
            setLayout(width, height)

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val params = attributes
            params.gravity = Gravity.CENTER
            params.dimAmount = 0.7f
            // The copy from attributes has to be assigned back before gravity and dim take effect.
            attributes = params
        }
    }

    private fun setAvatarFrame(avatarDecor: AvatarFrameDecor? = null) {
        val videoEntity = avatarDecor?.videoEntity
        // The frame is shown only when the decor carries a video entity.
        if (avatarDecor == null || videoEntity == null) {
            binding.avatarFrame.hide()
        } else {
            binding.avatarFrame.show()
            binding.avatarFrame.setScaledVideo(videoEntity, avatarDecor.scaleType, avatarDecor.scale)
        }
    }

    private fun setMedals(medals: List<MedalInfo>?) {
        // Null and empty lists both hide the medal row.
        if (medals.isNullOrEmpty()) {
            binding.medalView.hide()
        } else {
            binding.medalView.show()
            binding.medalView.setMedals(medals)
        }
    }

    private fun updateInviteUserInfo(inviteUser: InviteUser?) {
        binding.ivAvatar.setImageUrl(inviteUser?.user?.url)
        binding.tvName.text = inviteUser?.user?.name
        setMedals(inviteUser?.medals)
    }

    override fun getCanceledOnTouchOutside(): Boolean = canceledOnTouchOutside

    override fun initViews() {
        super.initViews()
        binding.btnGetReward.setOnClickListener {
            clickGetReward()
        }
        rewardAdapter.register(RewardItem::class.java, RewardViewBinder())
        binding.rvRewards.adapter = rewardAdapter
        binding.rvRewards.layoutManager = GridLayoutManager(context, SPAN_COUNT, RecyclerView.VERTICAL, false)
        binding.rvRewards.addItemDecoration(GridSpacingDecoration(SPAN_COUNT, DimenUtil.dp(3.5F), DimenUtil.dp(3.5F), false))
    }

    override fun loadData() {
        super.loadData()
        viewModel.loadInviteUser(inviterUid).observe(this) {
            updateInviteUserInfo(it)
        }
        // With no decor view model the avatar frame is never observed.
        userDecorViewModel?.observeDecor(inviterUid, DecorType.AVATAR_FRAME)?.observe(this) { result ->
            when (result) {
                is Resource.Success -> {
                    val avatarFrame = result.value
                    // Success values of other decor types are ignored, and failures change
                    // nothing, so the frame keeps its prior state.
                    if (avatarFrame is AvatarFrameDecor) {
                        setAvatarFrame(avatarFrame)
                    }
                }
                is Resource.Failure -> {}
                else -> {}
            }
        }
        // rewardsList is read only here, so setting it after loadData does not refresh the grid.
        rewardAdapter.setItems(rewardsList?.map { type -> RewardItem(type) } ?: emptyList())
        rewardAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start because the dialog window exists by then; the size, animation and
        // dim are reapplied each time.
        resetDialogAttributes()
    }

    companion object {
        private const val SPAN_COUNT = 3
    }
}
