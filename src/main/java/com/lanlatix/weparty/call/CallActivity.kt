/*
 * Runs the screen for a one-to-one call: both users' cards, a per-second call timer, recommended
 * topics and shared labels, gift animations, and the mic, speaker, report and gift controls.
 * CallViewModel drives the mic and speaker icons and the room state, CallMatchViewModel supplies
 * labels, topics and user info, and the gift view model pushes gift notifications that become
 * animation entities. The end button and the back key both open a confirmation dialog, chosen from
 * the reward info and the elapsed seconds; its positive action leaves the call and finishes the
 * activity. A new intent for a different room or peer resets the views and reloads data, which
 * restarts the timer at zero.
 */
package com.lanlatix.weparty.call

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.commonui.widget.tags.TagsLayout
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.frame.util.HtmlUtil
import com.lanlatix.frame.util.formatDuration
import com.lanlatix.frame.util.ViewHitUtil
import com.lanlatix.frame.util.postOnUiThreadDelayed as postOnUiThread
import com.lanlatix.frame.util.removeUiCallbacks as removeOnUiThread
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R as CommonR
import com.lanlatix.weparty.module.call.data.EnterCallInfo
import com.lanlatix.weparty.module.call.data.LeaveCallReason
import com.lanlatix.weparty.module.call.data.RewardInfo
import com.lanlatix.weparty.call.gift.CallGiftPanelFragment
import com.lanlatix.weparty.call.match.viewmodel.CallMatchViewModel
import com.lanlatix.weparty.call.viewmodel.CallViewModel
import com.lanlatix.weparty.call.viewmodel.CallViewModelFactory
import com.lanlatix.weparty.call.viewmodel.isPeerLeave
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.effect.EffectAnimType as GiftAnimType
import com.lanlatix.weparty.gift.data.GiftNotify
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.getProfileViewModel
import com.lanlatix.weparty.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.userprotect.UserProtectModule
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.wallet.data.Currency
import resource.Resource
import app.common.fastLazy
import databinding.ActivityCallBinding
import com.lanlatix.frame.util.DpUtil as DimensionUtil
import statusbar.StatusBarUtil
import com.lanlatix.weparty.module.gift.effect.CommonGiftEffectEntity as ImageFlyEffectData
import user.label.UserLabel as LabelInfo
import app.effect.video.VideoEffectEntity as Mp4EffectData
import effect.svga.SVGAEffectEntity as SvgaEffectData

class CallActivity : BaseActivity() {
    /**
     * Replaced by handleNewIntent only when the room or the peer differs; it is read for the peer
     * uid and the reward info, and null makes the peer uid 0.
     */
    var enterCallInfo: EnterCallInfo? = null

    /**
     * Elapsed seconds, advanced by spendTimeRunnable and reset to zero in loadData; onEndCallClick
     * compares it with rewardChatDurationS to pick the end dialog.
     */
    private var callDurationS = 0L

    /**
     * Lazy without synchronization; it is only reached from lifecycle callbacks, click listeners,
     * LiveData observers and the UI-thread runnable.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCallBinding.inflate(layoutInflater)
    }

    private val callViewModel by viewModels<CallViewModel> { CallViewModelFactory() }
    /**
     * Both view models come from the same CallViewModelFactory.
     */
    private val callMatchViewModel by viewModels<CallMatchViewModel> { CallViewModelFactory() }
    private val profileViewModel by lazy { ProfileManager.getProfileViewModel(this) }
    private val giftViewModel by fastLazy { GiftModule.getGiftViewModel(this) }
    /**
     * Each tick re-posts itself through scheduleSpendTime, which forms a one-second loop that ends
     * only through stopSpendTime or the finishing check. After 65 ticks callDurationS is 65, and
     * formatDuration receives 65000 ms.
     */
    private val spendTimeRunnable by fastLazy {
        Runnable {
            // Returning here skips the re-post, so the loop dies once the activity is going away.
            if (ActivityUtil.isFinishingOrDestroyed(this)) return@Runnable
            callDurationS++
            binding.callTimeTv.text = formatDuration(callDurationS * 1000)
            scheduleSpendTime()
        }
    }

    /**
     * Back is consumed and routed to the end-call dialog instead of closing the screen; every
     * other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val result = if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            onEndCallClick()
            true
        } else super.onKeyDown(keyCode, event)
        return result
    }

    override fun handleNewIntent(intent: Intent) {
        super.handleNewIntent(intent)
        val newCallInfo = intent?.getParcelableExtra<EnterCallInfo>("extra_enter_call_info")
        // The same room and the same peer keep the current screen and the running timer. When both
        // values are null, for example with no call info and no extra, the comparison also matches
        // and nothing reloads.
        if (enterCallInfo?.roomId == newCallInfo?.roomId && enterCallInfo?.peerUid == newCallInfo?.peerUid) {
            return
        }
        enterCallInfo = newCallInfo
        // Panels from the previous call are hidden before loadData fetches the new call's data.
        resetViews()
        loadData()
    }

    override fun initViews() {
        setContentView(binding.root)
        setSystemBarColor(CommonR.color.black)
        // The top spacer takes the status bar height, so the content starts below the status bar.
        binding.vTop.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = StatusBarUtil.getStatusBarHeight(this@CallActivity)
        }
        binding.bg.setImageUrl(App.instance.getOssService().getFullUrl("/big_img/call/call_match_bg.jpg"))
        binding.endBtn.setOnClickListener {
            onEndCallClick()
        }
        binding.reportBtn.setOnClickListener {
            reportPeer()
        }
        binding.speakerBtn.setOnClickListener {
            toggleSpeaker()
        }
        binding.micBtn.setOnClickListener {
            toggleMic()
        }
        binding.giftBtn.setOnClickListener {
            // The gift panel gets the peer uid under "extra_uid", which is 0 when there is no call
            // info.
            val bundle = Bundle()
            bundle.putLong("extra_uid", getPeerUid())
            val fragment = CallGiftPanelFragment::class.java.newInstance()
            fragment.arguments = bundle
            fragment.show(supportFragmentManager)
        }
        // Only my card keeps an action button. Its request is answered through userInfoLiveData,
        // observed in loadData, where updateMyUserInfo hides the button.
        binding.friendUserInfo.actionBtn.isVisible = false
        binding.meUserInfo.actionBtn.setOnClickListener {
            callMatchViewModel.requestPublicUserInfo()
        }
        resetViews()
    }

    override fun observeViewModel() {
        callViewModel.micOpenLiveData.observe(this) {
            updateMicIcon(it)
        }
        callViewModel.speakerOpenLiveData.observe(this) {
            updateSpeakerIcon(it)
        }
        giftViewModel?.giftNotifyLive?.observe(this) {
            handleSendGiftNotify(it)
        }
        // The emitted triple carries the room state second and the leave info third. Only a leave
        // caused by the peer stops the timer and shows the tip. Re-entering the room dismisses a
        // dialog tagged RejoinTipDialog if one is showing.
        callViewModel.stateLiveData.observe(this) {
            when (it.second) {
                RoomState.ROOM_LEAVE -> {
                    val leaveInfo = it.third
                    if (leaveInfo.isPeerLeave) {
                        stopSpendTime()
                        showPeerLeaveTip()
                    }
                }
                RoomState.ROOM_IN -> {
                    (supportFragmentManager.findFragmentByTag("RejoinTipDialog") as? CommonDialog)?.dismiss()
                }
                else -> {}
            }
        }
    }

    override fun injectParams() {
        super.injectParams()
        Router.inject(this)
    }

    /**
     * With a reward and hasReward set, a duration at or past the threshold gives the get-reward
     * dialog and a shorter one gives the not-earned dialog; anything else gives the plain dialog.
     * With a 60 s threshold, 59 s still shows the not-earned dialog.
     */
    private fun onEndCallClick() {
        val rewardInfo = enterCallInfo?.rewardInfo
        if (rewardInfo != null && rewardInfo.hasReward) {
            if (callDurationS >= rewardInfo.rewardChatDurationS) {
                showGetRewardEndCallDialog(rewardInfo)
            } else {
                showUnGetRewardEndCallDialog(rewardInfo)
            }
        } else {
            showCommonEndCallDialog()
        }
    }

    /**
     * The text tip is always shown, then the effect is chosen by animType; an unlisted type gets
     * only the tip.
     */
    private fun handleSendGiftNotify(gift: GiftNotify) {
        showGiftTip(gift)
        when (gift.giftInfo.animType) {
            GiftAnimType.IMAGE.type -> {
                // The image effect receives 80 dp converted to px, the sender and the receivers.
                // The avatar views and the effect view's location and size are passed as lambdas
                // rather than as values.
                val maxTry = DimensionUtil.dp2px(80)
                binding.giftEffectView.addEntity(
                    ImageFlyEffectData(
                        gift.giftInfo.iconUrl,
                        maxTry,
                        gift.fromUid,
                        gift.toUids,
                        { getAvatarView(it) },
                        { set -> set.map { getAvatarView(it) }.toSet() },
                        { ViewHitUtil.getViewLocation(binding.giftEffectView) },
                        { ViewHitUtil.getViewSize(binding.giftEffectView) }
                    )
                )
            }
            GiftAnimType.SVGA.type -> {
                val giftInfo = gift.giftInfo
                // With no saved local path the SVGA plays from its resource URL, otherwise from
                // the saved file; both cases use center crop and a 15 s timeout.
                if (giftInfo.effectSavePath.isNullOrEmpty()) {
                    binding.giftEffectView.addEntity(
                        SvgaEffectData(
                            path = gift.giftInfo.resourceUrl,
                            pathType = PathType.URL,
                            dynamicEntity = giftInfo.getSVGAGiftDynamicEntity(),
                            scaleType = ImageView.ScaleType.CENTER_CROP,
                            timeoutMS = 15000L
                        )
                    )
                } else {
                    binding.giftEffectView.addEntity(
                        SvgaEffectData(
                            path = gift.giftInfo.effectSavePath!!,
                            pathType = PathType.FILE,
                            dynamicEntity = giftInfo.getSVGAGiftDynamicEntity(),
                            scaleType = ImageView.ScaleType.CENTER_CROP,
                            timeoutMS = 15000L
                        )
                    )
                }
            }
            GiftAnimType.MP4.type -> {
                val giftInfo = gift.giftInfo
                // MP4 plays only from a saved file; without one this gift shows the tip alone.
                if (!giftInfo.effectSavePath.isNullOrEmpty()) {
                    binding.giftEffectView.addEntity(
                        Mp4EffectData(
                            path = giftInfo.effectSavePath!!,
                            timeoutMS = 15000L
                        )
                    )
                }
            }
        }
    }

    private fun getPeerUid() = enterCallInfo?.peerUid ?: 0L

    /**
     * Every uid other than the peer's maps to my avatar, including uids outside this call.
     */
    private fun getAvatarView(uid: Long): View = if (uid == getPeerUid()) {
        binding.friendUserInfo.avatarIv
    } else {
        binding.meUserInfo.avatarIv
    }

    private fun updateSpeakerIcon(enable: Boolean) {
        binding.speakerBtn.setImageResource(if (enable) R.drawable.call_speaker_open_ic else R.drawable.call_speaker_close_ic)
    }

    /**
     * The positive action leaves with INITIATIVE and finishes; cancel keeps the call and the timer
     * running.
     */
    private fun showCommonEndCallDialog() {
        CommonDialog.Builder()
            .message(ResourceUtil.getString(R.string.call_sure_end_chat))
            .onPositive {
                callViewModel.leaveCall(LeaveCallReason.INITIATIVE)
                finish()
            }
            .showDefaultCancel(true)
            .build()
            .show(supportFragmentManager, "EndCallDialog")
    }

    /**
     * My action button is shown again, so the user can request info in the new call while the
     * optional panels stay hidden until data arrives.
     */
    private fun resetViews() {
        binding.meUserInfo.actionBtn.isVisible = true
        binding.topicLayout.isGone = true
        binding.labelLayout.isGone = true
        binding.giftTipTv.isGone = true
        binding.leaveTipTv.isGone = true
    }

    private fun reportPeer() {
        UserProtectModule.openReportPage(getPeerUid(), ReportFrom.CALL)
    }

    /**
     * Runs when info for my own uid arrives. Invisible rather than gone keeps the button's space,
     * and tapping the avatar opens my profile.
     */
    private fun updateMyUserInfo(info: UserInfo) {
        binding.meUserInfo.actionBtn.isInvisible = true
        binding.meUserInfo.avatarIv.setImageUrl(info.url, true)
        binding.meUserInfo.nameTv.text = info.name
        binding.meUserInfo.avatarIv.setOnClickListener {
            Router.build(this, "/userProfile").putLongExtra("extra_uid", info.uid).navigate()
        }
    }

    private fun showGetRewardEndCallDialog(info: RewardInfo) {
        // The currency is compared as a byte against the Currency values, and any other currency
        // gives an empty message. Unlike the other two end dialogs, this one sets no cancel
        // button.
        val msg: CharSequence = when (info.rewardCurrency.toByte()) {
            Currency.Diamond.value -> {
                HtmlUtil.fromHtml(ResourceUtil.getString(R.string.call_end_chat_get_diamonds, info.rewardValue))
            }
            Currency.Coin.value -> {
                HtmlUtil.fromHtml(ResourceUtil.getString(R.string.call_end_chat_get_coins, info.rewardValue))
            }
            else -> ""
        }
        CommonDialog.Builder()
            .headerIconUri(App.instance.getOssService().getFullUrl("/big_img/call/call_get_reward_header_ic.png"))
            .message(msg)
            .onPositive {
                callViewModel.leaveCall(LeaveCallReason.INITIATIVE)
                finish()
            }
            .build()
            .show(supportFragmentManager, "RewardEndCallDialog")
    }

    /**
     * Common labels win over the second list, which loadData fills with the peer labels, and at
     * most three tags are shown. With 0 common and 5 peer labels the peer title appears with the
     * first 3. When both lists are empty the layout is hidden and the tags are left unchanged.
     */
    private fun updateLabels(hiCoTopics: List<LabelInfo>, myTopics: List<LabelInfo>) {
        binding.labelLayout.isVisible = hiCoTopics.isNotEmpty() || myTopics.isNotEmpty()
        when {
            hiCoTopics.isNotEmpty() -> {
                binding.labelTitleTv.text = ResourceUtil.getString(R.string.call_common_label)
                binding.tagsLayout.setTags(hiCoTopics.take(3).map {
                    TagsLayout.Tag(it.labelId, it.icon, it.labelName)
                })
            }
            myTopics.isNotEmpty() -> {
                binding.labelTitleTv.text = ResourceUtil.getString(R.string.call_peer_label)
                binding.tagsLayout.setTags(myTopics.take(3).map {
                    TagsLayout.Tag(it.labelId, it.icon, it.labelName)
                })
            }
        }
    }

    private fun showGiftTip(gift: GiftNotify) {
        binding.giftTipTv.isVisible = true
        val giftInfo = ResourceUtil.getString(CommonR.string.common_x_count, gift.giftInfo.name, gift.count)
        binding.giftTipTv.text = if (gift.fromUid == ProfileManager.getMyUid()) {
            ResourceUtil.getString(R.string.call_you_send, giftInfo)
        } else {
            ResourceUtil.getString(R.string.call_send_you, giftInfo)
        }
    }

    /**
     * The first binding of my card shows a generic "me" label instead of my name, until
     * updateMyUserInfo replaces it.
     */
    private fun bindMyInfo(myInfo: UserInfo) {
        binding.meUserInfo.avatarIv.setImageUrl(myInfo.url, 12)
        binding.meUserInfo.nameTv.text = ResourceUtil.getString(CommonR.string.common_me)
    }

    private fun updateMicIcon(enable: Boolean) {
        binding.micBtn.setImageResource(if (enable) R.drawable.call_mic_open_ic else R.drawable.call_mic_close_ic)
    }

    private fun showPeerLeaveTip() {
        binding.leaveTipTv.isVisible = true
        binding.leaveTipTv.text = ResourceUtil.getString(R.string.call_leave)
    }

    /**
     * Fed from getUidUserInfo for the peer uid. It sets the gender badge and a mystery-friend
     * name, and bindPeerInfo later overwrites the name and avatar when userInfoLiveData delivers
     * the peer.
     */
    private fun bindPeerDefaultInfo(myInfo: UserInfo) {
        binding.friendUserInfo.genderLayout.isVisible = true
        if (myInfo.gender == Gender.FEMALE.gender) {
            binding.friendUserInfo.genderLayout.setBackgroundResource(CommonR.drawable.common_sex_female_bg)
            binding.friendUserInfo.genderIv.setImageResource(CommonR.drawable.common_female_ic)
        } else {
            binding.friendUserInfo.genderLayout.setBackgroundResource(CommonR.drawable.common_sex_male_bg)
            binding.friendUserInfo.genderIv.setImageResource(CommonR.drawable.common_male_ic)
        }
        binding.friendUserInfo.avatarIv.setImageUrl(myInfo.url, 12)
        binding.friendUserInfo.nameTv.text = ResourceUtil.getString(CommonR.string.common_mystery_friend)
    }

    /**
     * This dialog also states the required duration in seconds and offers a cancel button, so the
     * user can stay and earn the reward.
     */
    private fun showUnGetRewardEndCallDialog(info: RewardInfo) {
        val msg: CharSequence = when (info.rewardCurrency.toByte()) {
            Currency.Diamond.value -> {
                HtmlUtil.fromHtml(ResourceUtil.getString(R.string.call_end_chat_un_get_diamonds, info.rewardValue, info.rewardChatDurationS))
            }
            Currency.Coin.value -> {
                HtmlUtil.fromHtml(ResourceUtil.getString(R.string.call_end_chat_un_get_coins, info.rewardValue, info.rewardChatDurationS))
            }
            else -> ""
        }
        CommonDialog.Builder()
            .headerIconUri(App.instance.getOssService().getFullUrl("/big_img/call/call_no_reward_header_ic.png"))
            .message(msg)
            .onPositive {
                callViewModel.leaveCall(LeaveCallReason.INITIATIVE)
                finish()
            }
            .showDefaultCancel(true)
            .build()
            .show(supportFragmentManager, "RewardEndCallDialog")
    }

    // Ticks the call duration once per second.
    private fun scheduleSpendTime(): Unit = postOnUiThread(spendTimeRunnable, 1000L)

    /**
     * Removing the pending post pauses the timer but keeps callDurationS.
     */
    private fun stopSpendTime() = removeOnUiThread(spendTimeRunnable)

    private fun toggleMic() {
        callViewModel.switchMic()
    }

    private fun toggleSpeaker() {
        callViewModel.switchSpeaker()
    }

    private fun bindPeerInfo(peer: UserInfo) {
        binding.friendUserInfo.avatarIv.setImageUrl(peer.url, true)
        binding.friendUserInfo.nameTv.text = peer.name
        binding.friendUserInfo.avatarIv.setOnClickListener {
            Router.build(this, "/userProfile").putLongExtra("extra_uid", peer.uid).navigate()
        }
    }

    override fun loadData() {
        // Only Success and Failure change the views; on Failure both optional panels stay hidden.
        callMatchViewModel.getCallLabelsAndTopics(getPeerUid()).observe(this) {
            when (it) {
                is Resource.Success -> {
                    showTopics(it.data.recommendTopics)
                    updateLabels(it.data.commonLabels, it.data.peerLabels)
                }
                is Resource.Failure -> {
                    binding.labelLayout.isGone = true
                    binding.topicLayout.isGone = true
                }
            }
        }
        // Info is routed by uid: the peer branch is checked first, then my uid, and any other uid
        // is ignored.
        callMatchViewModel.userInfoLiveData.observe(this) {
            when (it.uid) {
                getPeerUid() -> bindPeerInfo(it)
                ProfileManager.getMyUid() -> updateMyUserInfo(it)
            }
        }
        callMatchViewModel.currencyLiveData.observe(this) {}
        ProfileManager.getMyUserInfo()?.let { bindMyInfo(it) }
        // With no profile view model the peer's default card is never filled.
        profileViewModel?.let { manager ->
            manager.getUidUserInfo(getPeerUid(), true, null).observe(this) {
                if (it is Resource.Success) {
                    bindPeerDefaultInfo(it.data)
                }
            }
        }
        // Removing any pending post before scheduling keeps a single tick chain, since a second
        // post of the same runnable would advance the counter twice per second.
        stopSpendTime()
        callDurationS = 0L
        scheduleSpendTime()
    }

    /**
     * Each topic goes through call_topic_item, with a newline between entries and none after the
     * last one. For ["a","b"] the result is item(a), a newline, then item(b).
     */
    private fun showTopics(topic: List<String>) {
        if (topic.isNotEmpty()) {
            binding.topicLayout.isVisible = true
            val callTopic = StringBuilder()
            for (index in 0..topic.lastIndex) {
                callTopic.append(ResourceUtil.getString(R.string.call_topic_item, topic[index]))
                if (index != topic.lastIndex) callTopic.append("\n")
            }
            binding.topicTv.text = callTopic.toString()
        } else {
            binding.topicLayout.isGone = true
        }
    }

    companion object
}
