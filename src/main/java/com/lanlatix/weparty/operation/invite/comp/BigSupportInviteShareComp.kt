/*
 * Drives the invite-share channel row. It fills a horizontal list with four fixed channel items,
 * enables or dims them from room and invite-usage state, and turns a tapped item into either a
 * clipboard copy or a share through shareManager. Two values are shared across methods: roomId,
 * set by the room-info observer, and the cached shareInfo, which is cleared whenever
 * viewModel.shareDataEvent fires. A tap goes through handleShareClick. If the cached info is valid
 * it goes straight to shareOnChannel; otherwise the profile card enters share mode, and after 50
 * ms fetchShareInfo gets a new link, restores the card and then calls shareOnChannel.
 */
package com.lanlatix.weparty.operation.invite.comp

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binder.ShareChannelItemBinder
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.share.shareManager
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.operation.invite.stat.BigSupportEvent
import com.lanlatix.weparty.operation.invite.viewmodel.BigSupportInviteViewModel
import com.lanlatix.weparty.operation.invite.viewmodel.InviteShareInfo
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.share.ShareChannelUtil
import resource.Resource
import databinding.InvitationBinding
import databinding.InviteShareBinding
import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration
import model.ShareChannelItem
import toast.ToastUtil

/**
 * 大R支持邀请分享组件
 * 负责分享渠道RecyclerView管理、分享操作
 */
class BigSupportInviteShareComp(
    lifecycleOwner: LifecycleOwner,
    private val binding: InviteShareBinding,
    val invitationBinding: InvitationBinding
) : ViewComponent(lifecycleOwner), ShareChannelItemBinder.ItemClickListener {

    // ---------------------------------------------------------------------------------------------
    // 共享数据
    // ---------------------------------------------------------------------------------------------

    private var shareInfo: InviteShareInfo? = null

    /** 房间ID */
    private var roomId: Long = 0L

    /**
     * Supplies inviteUsage, supporterInfo and inviteConfig, which canShare and handleShareClick
     * read; any of them may still be null before the data has loaded.
     */
    private val viewModel by viewModels<BigSupportInviteViewModel>()

    /**
     * Lazy because it needs the activity; it is first used by loadData during onCreate.
     */
    private val roomAttrViewModel by lazy { RoomManager.getRoomAttrViewModel(requireActivity()) }
    private val shareViewModel by lazy { ShareChannelUtil.createShareViewModel(viewModelStoreOwner) }
    private val shareAdapter by lazy { MultiTypeAdapter() }

    /**
     * These same instances are handed to the adapter, and updateShareState toggles them in place
     * with setEnabled. The third entry has no channel, so tapping it only does something in
     * shareOnChannel when isCopyLink is true.
     */
    private val shareChannelItemList = listOf(
        ShareChannelItem(ShareChannel.FB, false, false),
        ShareChannelItem(ShareChannel.WHATSAPP, false, false),
        ShareChannelItem(null, true, false),
        ShareChannelItem(ShareChannel.SYSTEM, false, false)
    )

    /**
     * Each outcome dismisses the loading dialog that shareOnChannel showed before calling
     * shareImageUrl, and each reports one SHARE event carrying the result.
     */
    private val shareCallback: ShareCallback = object : ShareCallback {
        override fun onShareSuccess(shareChannel: ShareChannel) {
            (activity as? BaseActivity)?.dismissLoading()

            shareViewModel?.onShareSuccess(shareChannel)
            ToastUtil.showText(ResourceUtil.getString(R.string.common_thanks_share))

            // 大R支持邀请事件
            BigSupportEvent(BigSupportEvent.Action.SHARE).apply {
                result.setValue(BigSupportEvent.SHARE_RESULT.SUCCESS)
            }.report()
        }

        override fun onShareCancel() {
            (activity as? BaseActivity)?.dismissLoading()

            // 大R支持邀请事件
            BigSupportEvent(BigSupportEvent.Action.SHARE).apply {
                result.setValue(BigSupportEvent.SHARE_RESULT.CANCEL)
            }.report()
        }

        override fun onShareFailed(shareChannel: ShareChannel, errCode: Int, errorMsg: String?) {
            (activity as? BaseActivity)?.dismissLoading()
            // Only error code 1 shows a toast, built from the common_no_install string with the
            // channel name; every other code is just reported.
            when (errCode) {
                1 -> ToastUtil.showText(
                    ResourceUtil.getString(R.string.common_no_install, ShareChannelUtil.channelName(shareChannel))
                )
            }

            // 大R支持邀请事件
            BigSupportEvent(BigSupportEvent.Action.SHARE).apply {
                result.setValue(BigSupportEvent.SHARE_RESULT.FAIL)
                code.setValue(errCode)
            }.report()
        }
    }

    // ---------------------------------------------------------------------------------------------
    // 私有方法
    // ---------------------------------------------------------------------------------------------

    /** 验证分享信息是否有效 */
    private fun isShareInfoValid(info: InviteShareInfo?): Boolean {
        // inviteUrl may be null, so it is the only field checked with isNullOrEmpty. desc is not
        // checked, even though shareOnChannel puts it into the shared text.
        return info != null &&
            !info.inviteUrl.isNullOrEmpty() &&
            info.shortContent.isNotEmpty() &&
            info.imgUrl.isNotEmpty()
    }

    /** 检查是否可以分享 */
    private fun canShare(): Boolean {
        // Every condition must hold. For example, with roomId 42 and all data loaded but
        // availablePackageCount 0, the result is false and the row is dimmed.
        val currentRoomId = roomId
        if (currentRoomId <= 0L) return false
        val inviteUsage = viewModel.inviteUsage ?: return false
        if (inviteUsage.config.packageInfo == null) return false
        if (viewModel.supporterInfo == null) return false
        if (viewModel.inviteConfig == null) return false
        return inviteUsage.availablePackageCount > 0
    }

    /**
     * Tapping still works on dimmed items, because this method repeats only the roomId and
     * package-count checks from canShare. If inviteUsage has not loaded yet, it returns silently
     * without a toast.
     */
    private fun handleShareClick(channel: ShareChannel?, isCopyLink: Boolean) {
        if (roomId <= 0L) {
            ToastUtil.showResId(com.lanlatix.weparty.operation.R.string.operation_big_support_invite_room_not_created)
            return
        }
        val inviteUsage = viewModel.inviteUsage ?: return
        if (inviteUsage.availablePackageCount <= 0) {
            ToastUtil.showResId(com.lanlatix.weparty.operation.R.string.operation_big_support_invite_no_available_package)
            return
        }

        // 若当前缓存的分享信息无效则重新获取
        val currentShareInfo = shareInfo
        if (isShareInfoValid(currentShareInfo)) {
            shareOnChannel(channel, isCopyLink)
        } else {
            // 获取分享链接和文案
            (activity as? BaseActivity)?.showLoading()
            invitationBinding.clProfile.apply {
                // The card is switched to a 600:315 ratio and share mode before the fetch, because
                // fetchShareInfo passes this card view to getShareLink.
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = "600:315"
                }
            }
            invitationBinding.profileCard.enterShareMode()
            // The 50 ms delay lets a layout pass apply the new ratio and share mode before the
            // view is handed over; fetchShareInfo undoes both changes.
            invitationBinding.clProfile.postDelayed({ fetchShareInfo(channel, isCopyLink) }, 50L)
        }
    }

    private fun shareOnChannel(channel: ShareChannel?, isCopyLink: Boolean) {
        // If the component is detached from its activity, the tap is dropped without feedback.
        val curActivity = activity ?: return
        val curInfo = shareInfo
        // The check runs again here because fetchShareInfo caches whatever data a Success carried,
        // even if some of its fields are empty.
        if (curInfo != null && isShareInfoValid(curInfo)) {
            if (isCopyLink) {
                // 复制链接功能
                ViewUtils.copyToClipboard(curInfo.inviteUrl, curInfo.inviteUrl)
                ToastUtil.showResId(R.string.share_copy_success)
            } else {
                // 其他渠道分享
                if (channel != null) {
                    (curActivity as? BaseActivity)?.showLoading()
                    // The shared text is desc and inviteUrl separated by a newline. The loading
                    // dialog shown just above is dismissed in shareCallback.
                    shareManager.shareImageUrl(
                        activity = curActivity,
                        channel = channel,
                        imageUrl = curInfo.imgUrl,
                        text = "${curInfo.desc}\n${curInfo.inviteUrl}",
                        callback = shareCallback
                    )
                }
            }
        } else {
            ToastUtil.showResId(com.lanlatix.weparty.operation.R.string.operation_big_support_invite_get_link_fail)
        }
    }

    private fun fetchShareInfo(channel: ShareChannel?, isCopyLink: Boolean) {
        // The share-mode layout and the loading dialog are restored before the result is examined,
        // so the card returns to 5:4 whether the fetch succeeded or failed.
        viewModel.getShareLink(invitationBinding.profileCard, ProfileManager.myUid, roomId).observe(lifecycleOwner!!) {
            invitationBinding.profileCard.exitShareMode()
            invitationBinding.clProfile.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = "5:4"
                }
            }
            (activity as? BaseActivity)?.dismissLoading()
            if (it is Resource.Success) {
                shareInfo = it.data

                // 分享到各个渠道
                shareOnChannel(channel, isCopyLink)
            } else {
                ToastUtil.showFailure(it)
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Override Function
    // ---------------------------------------------------------------------------------------------

    override fun onCreate() {
        super.onCreate()
        // The item binder is registered here, before loadData hands the list to the adapter.
        setupRecyclerView()
        loadData()
        observeViewModel()
    }

    private fun setupRecyclerView() {
        // The binder is given the full screen width and this component as its click listener,
        // which routes taps to onItemClick.
        shareAdapter.register(
            ShareChannelItem::class.java,
            ShareChannelItemBinder(ScreenUtil.getScreenWidth(), this)
        )
        binding.shareChannelRv.apply {
            adapter = shareAdapter
            layoutManager = LinearLayoutManager(this@BigSupportInviteShareComp.context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpaceItemDecoration(0f, 7.5f, 7.5f))
        }
    }

    private fun loadData() {
        // 获取房间ID
        roomAttrViewModel.getMyRoomInfo(false).observe(lifecycleOwner!!) {
            if (it is app.common.Result2.Success) {
                roomId = it.data.roomId
            }
            updateShareState()
        }

        // 设置初始数据
        shareAdapter.setItems(shareChannelItemList)
        shareAdapter.notifyDataSetChanged()
    }

    private fun observeViewModel() {
        // The room info and the view-model data arrive independently, so share state is
        // re-evaluated on each event, whichever comes last.
        viewModel.dataLoadedEvent.observe(lifecycleOwner!!) {
            // 更新分享状态
            updateShareState()
        }

        // Clearing the cache makes the next tap fetch a fresh link.
        viewModel.shareDataEvent.observe(lifecycleOwner!!) {
            // 重置分享信息缓存
            shareInfo = null
        }
    }

    override fun onItemClick(channel: ShareChannel?, isCopyLink: Boolean) {
        handleShareClick(channel, isCopyLink)
    }

    private fun updateShareState() {
        val enabled = canShare()
        // The image is fully opaque when sharing is possible and half transparent otherwise.
        binding.cImageView.alpha = when {
            enabled -> 1f
            else -> 0.5f
        }
        shareChannelItemList.forEach {
            it.setEnabled(enabled)
        }
        // Every item's enabled flag may have changed, so the whole list is refreshed.
        shareAdapter.notifyDataSetChanged()
    }

    companion object
}
