/*
 * Drives the invitation header card by showing a marquee title, a throttled refresh icon and the
 * current user's avatar frame, and by mirroring the view model's state into the title and profile
 * card. onCreate wires the views, requests the avatar frame with isFirst set to true, and then
 * starts observing state. The avatar-frame callback and the state observer both write values back
 * into the view model and then call notifyChanged.
 */
package com.lanlatix.weparty.operation.invite.comp

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.invite.viewmodel.BigSupportInviteViewModel
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getUserDecorViewModel
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.profile.decorate.viewmodel.UserDecorViewModel
import resource.Resource
import databinding.InvitationBinding
import decor.AvatarFrameDecor

class BigSupportInviteInvitationComp(
    lifecycleOwner: LifecycleOwner,
    val binding: InvitationBinding
) : ViewComponent(lifecycleOwner) {

    private val viewModel by viewModels<BigSupportInviteViewModel>()
    /**
     * Lazy, so the activity is first needed here on use; when this is null, loadAvatarFrame only
     * calls setLoading and observes nothing.
     */
    private val userDecorViewModel: UserDecorViewModel? by lazy {
        ProfileManager.getUserDecorViewModel(requireActivity())
    }

    //刷新点击时间
    private var lastClickTime = 0L

    private fun initViews() {
        binding.titleText.setMarqueeEnable(true, TextUtils.TruncateAt.END)
        binding.refreshIcon.setOnClickListener {
           refreshWithThrottle()
        }
    }

    /**
     * Calls within 3000 ms of the last accepted call are dropped; for example, if a call is
     * accepted at t=10000, one at 12500 (gap 2500) returns early and one at 13000 goes through.
     */
    fun refreshWithThrottle() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 3000) { // 3秒限制
            return
        }
        // Only accepted calls move the timestamp, so rapid tapping does not push the window
        // further out.
        lastClickTime = currentTime

        binding.refreshIcon.animate()
            .rotationBy(360f)
            .setDuration(600)
            .start()
        loadAvatarFrame(false)
        viewModel.requestLoad()
    }

    fun loadAvatarFrame(isFirst: Boolean) {
        // The same isFirst flag goes to both setLoading and getDecor.
        viewModel.setLoading(isFirst)
        userDecorViewModel?.getDecor(
            ProfileManager.currentUid(),
            DecorType.AVATAR_FRAME,
            isFirst
        )?.observe(lifecycleOwner!!) { result ->
            val avatarFrameData = (result as? Resource.Success)?.data
            if (avatarFrameData is AvatarFrameDecor) {
                viewModel.setAvatarFrameId(avatarFrameData.svgaUrl)
                binding.profileCard.setAvatarFrame(avatarFrameData)
            } else {
                viewModel.setAvatarFrameId("")
            }
            viewModel.notifyChanged()
        }
    }

    private fun observeViewModel() {
        viewModel.stateLiveData.observe(lifecycleOwner!!) {
            val inviter  = it?.inviterData
            // A missing inviter or user info gives an empty name in the formatted title.
            val name = inviter?.userInfo?.name ?: ""
            binding.titleText.text = ResourceUtil.getString(R.string.operation_big_support_invitation_title, name)
            binding.profileCard.setProfileInfo(inviter?.userInfo, inviter?.followCount, inviter?.medalList)
            // Medal names are pushed back as reward names, and this is an empty list when there is
            // no inviter or medal list.
            viewModel.setRewardNames(inviter?.medalList?.map { it.name } ?: emptyList())
            viewModel.notifyChanged()
        }
    }

    override fun onCreate() {
        super.onCreate()
        initViews()
        loadAvatarFrame(true)
        observeViewModel()
    }
}
