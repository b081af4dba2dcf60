/*
 * Shows entry animations when members join the current room. Each enter record plays a car
 * animation, or an avatar frame as fallback, on carEffectView, and may also play a flash car on
 * flashEffectView with a floating user card. Records come from two sources: the pending list
 * replayed on create and on a new intent, and the live LiveData of the enter-effect view model.
 * Both sources go through handleEnter, which drops records for other rooms. playingEffects links a
 * record id to its flash request so that the car's completion can remove the flash and its card.
 */
package com.lanlatix.weparty.room.car

import android.content.Intent
import android.util.Patterns
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import avatareffect.AvatarEffectRequest
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.activityViewModels
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.manager.profileManager
import com.lanlatix.weparty.room.RoomFlowView
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.attr.viewmodel.RoomAttrViewModel
import com.lanlatix.weparty.room.car.viewmodel.RoomCarViewModel
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.device.viewmodel.RoomDeviceViewModel
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.entereffect.manager.EnterEffectManager
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.tencent.qgame.animplayer.util.ScaleType
import effect.EffectConstants
import app.effect.base.BaseEffect as EffectRequest
import effectcallback.EffectCallback
import roomenter.TransferRecord
import flow.FlowCallback
import roomdata.RoomMemberMapper
import vapeffect.CarEffectRequest

class RoomCarComp(
    private val lifecycleOwner: LifecycleOwner,
    val carEffectView: EffectView,
    val flashEffectView: EffectView,
    private val flowUserView: ConstraintLayout,
    private val flowSpaceView: View,
    private val l: FlowCallback,
    val avatarClick: (Long) -> Unit
) : ViewComponent(lifecycleOwner) {

    private var flowView: RoomFlowView? = null


    private val enterEffectViewModel by lazy {
        EnterEffectManager.getEnterEffectViewModel(host)
    }
    private val memberViewModel by viewModels<RoomMemberViewModel> { RoomViewModelFactory() }

    private val deviceViewModel by activityViewModels<RoomDeviceViewModel> { RoomViewModelFactory() }

    private val roomAttrViewModel by activityViewModels<RoomAttrViewModel> { RoomViewModelFactory() }

    private val roomCarViewModel by viewModels<RoomCarViewModel> { RoomViewModelFactory() }

    /**
     * Keyed by TransferRecord.id. An entry is added only when a flash car starts playing and is
     * removed only in the car's onComplete when loopCount is 0; onDestroy clears the whole map.
     */
    private val playingEffects = HashMap<Long, EffectRequest<out EffectPlayer>>()

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stopping and clearing first keeps effects queued for the previous intent from playing
        // ahead of the replayed enters.
        carEffectView.stop()
        carEffectView.clearEffects()
        replayPendingEnters()
    }

    private fun replayPendingEnters() {
        // Every pending record goes through handleEnter, so the same room filter applies to
        // replayed records as to live ones.
        enterEffectViewModel?.pendingNotifyList()?.forEach { handleEnter(it) }
        roomCarViewModel.loadWelcomeMsg()
    }

    private fun handleEnter(notify: TransferRecord) {
        // With no current room nothing is played or recorded. A record for room 5 while the user
        // is in room 7 is also dropped, skipping both the effect and onMemberEnter.
        val roomId = RoomManager.getCurrentRoomId() ?: return
        if (roomId != notify.roomId) return
        playEnterEffect(notify)
        roomCarViewModel.onMemberEnter(notify)
    }

    private fun initView() {
        // Caps the number of queued effects on the car view at 10.
        carEffectView.setQueueLimit(10)
        flowView = RoomFlowView(flowUserView, flowSpaceView) {
            avatarClick.invoke(it)
        }
    }

    private fun observeViewModels() {
        // Observe enter events from ViewModel
        enterEffectViewModel?.notifyLiveData?.observe(lifecycleOwner) { notify ->
            notify.userInfo?.let { s ->
                RoomMemberMapper.fromUser(s).let {
                    // The member built from the record's userInfo is removed from the member view
                    // model before the enter is handled. When attrSet is present, the profile is
                    // updated with it.
                    memberViewModel.removeRoomMember(it)
                    notify.userInfo?.attrSet?.let { abilities ->
                        profileManager.updateUserInfo(s, abilities)
                    }
                }
            }
            // Runs even when userInfo is null, so the effect still plays without the member and
            // profile updates.
            handleEnter(notify)
        }

        // Observe welcome message cache and pass to roomCarViewModel
        roomAttrViewModel.welcomeMsgCache.observe(lifecycleOwner) { cached ->
            val currentRoomId = RoomManager.getCurrentRoomId() ?: return@observe
            // The cache holds a room id paired with a message. A cached welcome for another room
            // is ignored, so it never shows in the current one.
            if (cached != null && cached.first == currentRoomId) {
                roomCarViewModel.setWelcomeMsg(cached.second)
            }
        }
    }

    private fun playEnterEffect(notify: TransferRecord) {
        val carUrl = notify.carUrl
        // 播放车
        enterEffectViewModel?.downloadResource(carUrl, TaskPriority.HIGH)?.observe(lifecycleOwner) { url ->
            if (url.isNullOrEmpty()) {
                // 没有数据的话就播放头像框
                playAvatarEffect(notify)
            } else {
                // A non-empty download result is not enough: the original carUrl must also be
                // non-empty and match Patterns.WEB_URL. Otherwise the avatar frame plays instead.
                if (carUrl.isNotEmpty() && Patterns.WEB_URL.matcher(carUrl).matches()) {
                    carEffectView.playEffect(
                        AvatarEffectRequest(
                            url,
                            if (notify.uid == ProfileManager.getMyUid()) EffectConstants.getSelfTag() else EffectConstants.getOtherTag(),
                            notify,
                            marginTop = when (getRoomService().getSeatController().micMode) {
                                // In the 12-mic layout the effect is pushed down by 88dp; every
                                // other mic mode uses a top margin of 0.
                                RoomMicMode.ROOM_MIC_12_LAYOUT -> ScreenUtil.dp2px(88f)
                                else -> 0
                            },
                            micEnabled = deviceViewModel.isMicEnabled(),
                            callback = object : EffectCallback {
                                override fun onComplete() {
                                    // Only a record with loopCount 0 lets the car's completion
                                    // tear down the flash effect, its flow card and its map entry.
                                    // If no flash request is stored under notify.id, nothing is
                                    // removed.
                                    if (notify.loopCount == 0) {
                                        playingEffects[notify.id]?.let {
                                            flashEffectView.removeEffect(it)
                                            flowView?.removeFlow(notify.id)
                                            playingEffects.remove(notify.id)
                                        }
                                    }
                                }

                                override fun onError(errorCode: Int) {

                                }
                            }
                        ),
                        notify.uid == ProfileManager.getMyUid()
                    )
                } else {
                    playAvatarEffect(notify)
                }
            }
        }

        // 如果带有flash车，就播放flash车
        if (carUrl.isNotEmpty() && !notify.flashUrl.isNullOrEmpty()) {
            // The flash car needs both a non-empty carUrl and a non-empty flashUrl. Its download
            // is observed separately from the car download.
            enterEffectViewModel?.downloadResource(notify.flashUrl, TaskPriority.HIGH)?.observe(lifecycleOwner) { url ->
                if (url.isNullOrEmpty()) return@observe
                // An empty flash download result plays nothing and adds no flow card.
                flashEffectView.playVapEffect(
                    CarEffectRequest(
                        url,
                        true,
                        notify.loopCount,
                        ScaleType.FIT_XY,
                        deviceViewModel.isMicEnabled(),
                        priority = 15000,
                        callback = object : EffectCallback {
                            override fun onComplete() {
                                // Removes only the flow card; the playingEffects entry stays until
                                // the car's onComplete or onDestroy.
                                flowView?.removeFlow(notify.id)
                            }

                            override fun onError(errorCode: Int) {

                            }
                        }
                    ).apply {
                        // The request is stored by record id as it is built, so the car callback
                        // can later find it and pass it to flashEffectView.removeEffect.
                        playingEffects[notify.id] = this
                    }
                )
                // The floating user card is added only for flowType 1; other flow types play the
                // flash car without a card.
                if (notify.flowType == 1) {
                    flowView?.addFlow(
                        notify.avatarUrl,
                        notify.nickname,
                        notify.uid,
                        notify.id
                    )
                }
            }
        }
    }

    private fun playAvatarEffect(notify: TransferRecord) {
        // The frame is looked up from the record's level converted to Int.
        val avatarFrame = LevelChecker.getLevelAvatarFrame(notify.level.toInt())
        // When the level has no frame, or its url fails the WEB_URL check, nothing is played for
        // this record.
        if (!avatarFrame?.url.isNullOrEmpty() && Patterns.WEB_URL.matcher(avatarFrame?.url.orEmpty()).matches()) {
            carEffectView.playEffect(
                AvatarEffectRequest(
                    "",
                    if (notify.uid == ProfileManager.getMyUid()) EffectConstants.getSelfTag() else EffectConstants.getOtherTag(),
                    notify,
                    true,
                    when (getRoomService().getSeatController().micMode) {
                        RoomMicMode.ROOM_MIC_12_LAYOUT -> ScreenUtil.dp2px(88f)
                        else -> 0
                    },
                    deviceViewModel.isMicEnabled()
                ),
                notify.uid == ProfileManager.getMyUid()
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        // initView runs first because handleEnter can reach flowView and the queue limit; the
        // observers and replay come after it.
        initView()
        observeViewModels()
        replayPendingEnters()
    }

    override fun onDestroy() {
        super.onDestroy()
        flowView?.release()
        // Drops the stored flash requests so no later callback can find them.
        playingEffects.clear()
    }

    companion object
}
