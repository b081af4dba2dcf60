/*
 * Drives the in-room share button: it fetches a share link once per room, caches it in shareText,
 * and shares it either directly through the button's current channel or through a share dialog. It
 * listens to the room join controller and clears the cached link on every join or leave. On
 * creation it also checks the BigSupport invite-reward flow and the BigSupport share guide. The
 * guide's static show and dismiss callbacks stop and start a shake animation on the button, and
 * onDestroy must clear them.
 */
package com.lanlatix.weparty.room.share

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import anim.shakeView
import resource.Resource
import app.common.createLazy
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.share.shareManager
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.guide.BigSupportShareGuide
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.share.ShareChannelUtil
import com.lanlatix.weparty.share.data.ShareLinkData
import com.lanlatix.weparty.share.data.ShareLinkSource
import app.socket.ApiResponse
import listener.JoinListener as RoomObserver
import app.room.FlowStateInfo
import share.ShareBuilder as ShareDialogBuilder
import guide.GuideStatsReporter
import toast.ToastUtil

class RoomShareComp(lifecycleOwner: LifecycleOwner, val shareBtn: RoomShareImageView) : ViewComponent(lifecycleOwner), RoomObserver {

    /**
     * Used with safe calls throughout, so a null view model skips the request; in the guide check
     * it falls back to setSharing(true).
     */
    private val shareViewModel by createLazy { ShareChannelUtil.createShareViewModel(viewModelStoreOwner) }
    private var shakeAnimator: ObjectAnimator? = null
    /**
     * Cached link for the current room; null or empty makes the next tap request a new one.
     */
    private var shareText: String? = null
    /**
     * Every callback hides the loading indicator that doShare may have shown.
     */
    private val shareListener = object : ShareCallback {
        override fun onShareSuccess(channel: ShareChannel) {
            (host as? BaseActivity)?.hideLoading()
            LevelChecker.refresh()
            ToastUtil.showToast(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_thanks_share))
        }

        override fun onShareCancel() {
            (host as? BaseActivity)?.hideLoading()
        }

        override fun onShareFailed(channel: ShareChannel, code: Int, errorMsg: String?) {
            (host as? BaseActivity)?.hideLoading()
            // Only failure code 1 shows a toast, which names the channel through
            // common_no_install; every other failure is silent.
            if (code == 1) {
                ToastUtil.showToast(
                    ResourceUtil.getString(
                        com.lanlatix.weparty.R.string.common_no_install,
                        ShareChannelUtil.channelName(channel)
                    )
                )
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Registering before the first check means later room transitions reset the cached link.
        getRoomService().getJoinController().addListener(this)
        initViews()
        checkBigSupport()
    }

    /**
     * Both ROOM_IN and ROOM_LEAVE drop the cached link, so a link from one room is never shared
     * for the next.
     */
    override fun onRoomStateChanged(fromState: RoomState, toState: RoomState, flowStateInfo: FlowStateInfo) {
        when (toState) {
            RoomState.ROOM_IN -> onRoomJoined(flowStateInfo.roomId)
            RoomState.ROOM_LEAVE -> clearShareText()
            else -> {}
        }
    }

    private fun onRoomJoined(roomId: Long?) {
        shareText = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guide's callbacks are static and capture this component, so they are cleared before
        // the guide is dismissed.
        BigSupportShareGuide.showCallback = null
        BigSupportShareGuide.dismissCallback = null
        getRoomService().getJoinController().removeListener(this)
        BigSupportShareGuide.dismissGuide()
        stopShakeAnimation()
    }

    private fun initViews() {
        shareBtn.setOnClickListener {
            doShare()
        }
        // The callbacks are assigned after showGuide is called.
        BigSupportShareGuide.showGuide(activity)
        BigSupportShareGuide.dismissCallback = {
            startShakeAnimation()
        }
        BigSupportShareGuide.showCallback = {
            stopShakeAnimation()
            shareBtn.setSharing(true)
        }
    }

    private fun checkBigSupport() {
        checkBigSupportInvite()
        checkBigSupportShareGuide()
    }

    /**
     * For example, the first tap with shareText null shows loading, requests a link, caches a
     * non-empty url and shares it; a second tap in the same room shares the cached text with no
     * request.
     */
    private fun doShare() {
        val hostAct = activity ?: return
        val roomInfo = RoomManager.currentRoomInfo() ?: return
        val roomId = roomInfo.roomId
        val text = shareText
        if (text.isNullOrEmpty()) {
            (hostAct as? BaseActivity)?.showLoading()
            shareViewModel?.requestRoomShare(ProfileManager.myUid(), roomId)?.observe(viewLifecycleOwner) {
                (hostAct as? BaseActivity)?.hideLoading()
                // A non-Success result or a missing or empty url reports an error and leaves the
                // cache unset.
                val link = (it as? Resource.Success<ApiResponse<ShareLinkData?>>)?.value?.data?.url
                if (link.isNullOrEmpty()) {
                    ToastUtil.showError(it)
                    return@observe
                }
                shareText = link
                shareRoom(link)
            }
        } else {
            shareRoom(text)
        }
    }

    private fun shareRoom(text: String) {
        val channel = shareBtn.currentChannel
        // Without a room cover URL, nothing is shared on either path.
        val cover = RoomManager.currentRoomInfo()?.roomCoverUrl ?: return
        // The direct path appends the link to the description text; the dialog path passes the
        // link separately through setLink.
        if (channel != null && !OperationManager.isShareLinkDisabled()) {
            val activity = activity ?: return
            shareManager.shareImageUrl(
                activity, channel, cover,
                ResourceUtil.getString(R.string.room_share_desc) + "\n" + text, shareListener
            )
        } else {
            ShareDialogBuilder()
                .setImageUrl(cover)
                .setShareText(ResourceUtil.getString(R.string.room_share_desc))
                .setCallback(shareListener)
                .setLink(text)
                .setSource(ShareLinkSource.RoomShare.source)
                .setInRoom(true)
                .show()
                ?.show(fragmentManager)
        }
    }

    private fun clearShareText() {
        shareText = null
    }

    private fun checkBigSupportInvite() {
        // The reward flow runs only when the join source is BIG_SUPPORT_INVITE and the activity
        // intent marks the user as invitee.
        if (getRoomService().getJoinController().joinFrom != JoinRoomFrom.BIG_SUPPORT_INVITE.from) return
        val isInvitee = activity?.intent?.getBooleanExtra(EXTRA_BIG_SUPPORT_IS_INVITEE, false) ?: false
        if (!isInvitee) return
        val inviteUid = activity?.intent?.getLongExtra(EXTRA_BIG_SUPPORT_INVITE_UID, 0L) ?: 0L
        val rewards = activity?.intent?.getParcelableArrayListExtra<Parcelable>(EXTRA_BIG_SUPPORT_INVITE_REWARDS)
        // A non-zero inviter uid and a non-empty reward list open the routed reward dialog with
        // both in its arguments; if the router returns null, it returns without a toast.
        if (inviteUid != 0L && !rewards.isNullOrEmpty()) {
            val hostAct = activity ?: return
            (Router.getFragment(BIG_SUPPORT_INVITE_REWARD_PATH) as BaseDialogFragment?)?.apply {
                val bundle = Bundle()
                bundle.putLong(EXTRA_INVITER_UID, inviteUid)
                bundle.putParcelableArrayList(EXTRA_INVITE_REWARD, rewards)
                arguments = bundle
                show(hostAct.supportFragmentManager)
            }
            return
        }
        // Reached when the uid is 0 or the rewards are missing.
        ToastUtil.showToast(com.lanlatix.weparty.R.string.operation_big_support_invite_no_available_reward)
    }

    // BigSupport 分享引导
    private fun checkBigSupportShareGuide() {
        if (BigSupportShareGuide.isShownBefore()) return
        // Failure, a missing view model, or canShare false all call setSharing(true); only
        // canShare with a guide not yet shown calls setSharing(false), and Success with null data
        // changes nothing.
        shareViewModel?.getBigSupportShareGuideStatus()?.observe(viewLifecycleOwner) {
            if (it is Resource.Failure) {
                shareBtn.setSharing(true)
                return@observe
            }
            if (it is Resource.Success) {
                it.value.data?.let { info ->
                    OperationManager.updateBigSupportFlag(info.canShare)
                    if (info.canShare && canShareBigSupport()) {
                        shareBtn.setSharing(false)
                    } else {
                        shareBtn.setSharing(true)
                    }
                }
            }
        } ?: run {
            shareBtn.setSharing(true)
        }
    }

    /**
     * Returning true also logs a guide-show event, so each successful check is reported.
     */
    private fun canShareBigSupport(): Boolean {
        if (BigSupportShareGuide.isShownBefore()) return false
        GuideStatsReporter.GuideReporter.logShow("big_support_share")
        return true
    }

    private fun startShakeAnimation() {
        // The animator is stored so stopShakeAnimation and onDestroy can cancel it.
        shakeAnimator = shakeView(shareBtn, 10f, 4f, -1, 1000L, 1000L)
    }

    private fun stopShakeAnimation() {
        // If no animation was started, this does nothing.
        shakeAnimator?.cancel()
    }

    companion object {
        /**
         * The first three keys are read from the host activity's intent, the path resolves the
         * reward fragment, and the last two keys build its arguments.
         */
        private const val EXTRA_BIG_SUPPORT_IS_INVITEE = "extra_big_support_is_invitee"
        private const val EXTRA_BIG_SUPPORT_INVITE_UID = "extra_big_support_invite_uid"
        private const val EXTRA_BIG_SUPPORT_INVITE_REWARDS = "extra_big_support_invite_rewards"
        private const val BIG_SUPPORT_INVITE_REWARD_PATH = "operation/bigSupportInvite/reward"
        private const val EXTRA_INVITER_UID = "extra_inviter_uid"
        private const val EXTRA_INVITE_REWARD = "extra_invite_reward"
    }

}
