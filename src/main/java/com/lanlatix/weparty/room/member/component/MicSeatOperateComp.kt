/*
 * Drives the mic-seat action panel for one user at one seat: mute, listen or invite, lock, kick
 * out and remove from game. Seat state and seat operations come from a RoomSeatViewModel shared
 * through the activity. Kick-out goes through a RoomMemberViewModel held by the host fragment, or
 * by the activity when there is no fragment. Game removal goes through the room's Ludo view model.
 * onCreate renders the current seat and wires the clicks first, then observes live seat data so
 * labels and visibility follow later changes; every button except game removal is gated by
 * LevelChecker.
 */
package com.lanlatix.weparty.room.member.component

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.lazyViewModel
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.ludo.LudoGameManager
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.constant.RoomCantKickAntiKickError
import com.lanlatix.weparty.module.room.data.MemberInfoDialogSource
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.module.room.data.MicSeatStatus
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.pk.PKSeatsTemplate
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import databinding.MicSeatOperateBinding
import resource.Resource
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import app.ui.toast.showFailure
import viewext.gone
import viewext.visible

class MicSeatOperateComp(
    lifecycleOwner: LifecycleOwner,
    private val binding: MicSeatOperateBinding,
    val userId: Long,
    val micIndex: MicIndex,
    private val source: MemberInfoDialogSource?
) : ViewComponent(lifecycleOwner) {

    /**
     * Scoped to the activity's store, so it is the same instance other room components use;
     * activity!! throws if the component has no activity.
     */
    private val seatViewModel by lazyViewModel(RoomSeatViewModel::class, { activity!!.viewModelStore }) {
        RoomViewModelFactory()
    }

    /**
     * Uses the fragment's store when hosted in a fragment, falling back to the activity's.
     */
    private val memberViewModel by lazyViewModel(RoomMemberViewModel::class, { (fragment ?: activity!!).viewModelStore }) {
        RoomViewModelFactory()
    }

    /**
     * Resolved on first click of the remove-game button and may be null, in which case that click
     * does nothing.
     */
    private val ludoViewModel by lazy {
        LudoGameManager.getViewModel(roomId)
    }

    override fun onCreate() {
        super.onCreate()
        // Rendering happens before observers attach, so the panel shows the current seat even
        // before the live data emits.
        initViews()
        observeViewModel()
    }

    private fun initViews() {
        applySeatState(seatViewModel.getMicSeatInfo(micIndex))
        binding.opMute.setOnClickListener {
            if (LevelChecker.isLevelLimited()) return@setOnClickListener
            // Seat state is read again at click time, so the toggle follows the latest seat data
            // rather than the label text.
            if (seatViewModel.getMicSeatInfo(micIndex).isMute()) {
                seatViewModel.seatOperate(MicOperate.MIC_UN_MUTE, micIndex, userId)
            } else {
                seatViewModel.seatOperate(MicOperate.MIC_MUTE, micIndex, userId)
            }
        }

        binding.opListen.setOnClickListener {
            if (LevelChecker.isLevelLimited()) return@setOnClickListener
            // When the target occupies micIndex, the button takes them off the seat; otherwise it
            // invites them, matching the label set in applySeatState.
            if (seatViewModel.getMicSeatInfo(micIndex).uid == userId) {
                if (PKSeatsTemplate.isPkSeat(micIndex)) {// PK上麦位踢下PK
                    // The tip differs when the target is the current user, who is leaving rather
                    // than being kicked.
                    val kickTip = if (userId == ProfileManager.Defaults.myUid) {
                        ResourceUtil.getString(R.string.room_pk_leave_mic_tip)
                    } else {
                        ResourceUtil.getString(R.string.room_pk_kick_mic_tip)
                    }
                    CommonDialog.Builder().content(kickTip)
                        .cancelable(true)
                        .onConfirm {
                            seatViewModel.seatOperate(MicOperate.MIC_LISTEN, micIndex, userId)
                        }
                        .confirmColor(CommonThemeColor.PINK.value)
                        .cancelable(true)
                        .show(fragmentManager)
                } else { // 踢下麦
                    seatViewModel.seatOperate(MicOperate.MIC_LISTEN, micIndex, userId)
                }
            } else {
                // 不在麦上时，邀请到 seatViewModel 给出的麦位
                if (micIndex == MicIndex.MIC_OFF) {
                    seatViewModel.currentMicIndex?.let {
                        seatViewModel.seatOperate(MicOperate.MIC_INVITE, it, userId)
                    }
                } else {
                    seatViewModel.seatOperate(MicOperate.MIC_INVITE, micIndex, userId)
                }
            }
        }

        binding.opRemoveGame.setOnClickListener {
            // The result is observed with this component's lifecycle; success dismisses the host
            // dialog when it is a BaseDialogFragment, and any other result shows the failure.
            ludoViewModel?.micGameLiveData(micIndex.index, userId)?.observe(lifecycleOwner) { result ->
                if (result is Resource.Success) {
                    (fragment as? BaseDialogFragment)?.dismiss()
                } else {
                    result.showFailure()
                }
            }
        }

        binding.opLock.setOnClickListener {
            if (LevelChecker.isLevelLimited()) return@setOnClickListener
            if (seatViewModel.getMicSeatInfo(micIndex).isLock()) {
                seatViewModel.seatOperate(MicOperate.MIC_UN_LOCK, micIndex, userId)
            } else {
                // Only locking a PK seat asks for confirmation; unlocking and locking ordinary
                // seats act at once.
                if (PKSeatsTemplate.isPkSeat(micIndex)) {
                    CommonDialog.Builder().content(ResourceUtil.getString(R.string.room_pk_kick_mic_tip))
                        .onConfirm { seatViewModel.seatOperate(MicOperate.MIC_LOCK, micIndex, userId) }
                        .confirmColor(CommonThemeColor.PINK.value)
                        .cancelable(true)
                        .show(fragmentManager)
                } else {
                    seatViewModel.seatOperate(MicOperate.MIC_LOCK, micIndex, userId)
                }
            }
        }

        binding.opKickOut.setOnClickListener {
            if (LevelChecker.isLevelLimited()) return@setOnClickListener
            // The confirm color stays white for ordinary seats and is switched to pink for PK
            // seats inside the branch below.
            var confirmColor = CommonThemeColor.WHITE.value
            val kickTip = if (PKSeatsTemplate.isPkSeat(micIndex)) {
                confirmColor = CommonThemeColor.PINK.value
                ResourceUtil.getString(R.string.room_pk_kick_mic_tip)
            } else {
                ResourceUtil.getString(R.string.room_kick_out_user_tip)
            }
            // Confirming only calls kickOutRoom; its outcome arrives through kickOutLiveData,
            // handled in observeViewModel.
            CommonDialog.Builder().content(kickTip)
                .onConfirm { memberViewModel.kickOutRoom(userId) }
                .onCancel {}
                .cancelable(true)
                .confirmColor(confirmColor)
                .build().show(fragmentManager, "KickOutDialog")
        }
    }

    private fun observeViewModel() {
        seatViewModel.micSeatsInfoLiveData.observe(lifecycleOwner) {
            // Updates are looked up by this seat's index, and an update with no entry for it is
            // ignored.
            val newInfo = it[micIndex.index] ?: return@observe
            applySeatState(newInfo)
        }

        memberViewModel.kickOutLiveData.observe(lifecycleOwner) {
            // Success needs no UI change here.
            if (it is Resource.Success) {

            } else if (it is Resource.Failure) {
                val reason = it.error
                // The anti-kick error shows its own message in a dialog that cannot be cancelled;
                // other failures use the shared failure display.
                if (reason is RoomCantKickAntiKickError) {
                    CommonDialog.Builder().content(reason.msg).cancelable(false).build().show(fragmentManager)
                } else {
                    it.showFailure()
                }
            }
        }
    }

    private fun applySeatState(newInfo: MicSeatInfo) {
        // An invalid mic index hides the mute and lock rows, since those operations need a seat.
        if (newInfo.isMicIndexInvalid()) {
            binding.opMuteLayout.gone()
            binding.opLockLayout.gone()
        } else {
            binding.opMuteLayout.visible()
            binding.opLockLayout.visible()
            // The label offers the opposite action: a seat whose status is MUTE shows unmute, and
            // any other status shows mute.
            binding.opMute.text =
                if (newInfo.status == MicSeatStatus.MUTE.status) ResourceUtil.getString(com.lanlatix.weparty.R.string.common_un_mute) else ResourceUtil.getString(
                    com.lanlatix.weparty.R.string.common_mute
                )
            // Same pattern for lock: only a LOCK status shows unlock.
            binding.opLock.text =
                if (newInfo.status == MicSeatStatus.LOCK.status) ResourceUtil.getString(com.lanlatix.weparty.R.string.common_un_lock) else ResourceUtil.getString(
                    com.lanlatix.weparty.R.string.common_lock
                )
        }

        // Matches the click rule: the seat's occupant gets listen, anyone else gets invite.
        binding.opListen.text = if (newInfo.uid == userId) ResourceUtil.getString(com.lanlatix.weparty.R.string.common_listen) else ResourceUtil.getString(com.lanlatix.weparty.R.string.common_invite)
        // Source-specific hiding runs after the generic visibility above; if this block came
        // first, those visible() calls could show rows again.
        when (source) {
            MemberInfoDialogSource.LudoMatchingMic -> {
                binding.opLockLayout.gone()
                binding.opListenLayout.gone()
                val gameInfo = LudoGameManager.currentGameInfo()
                // The remove-game row is shown only when the current user created the current
                // game.
                if (gameInfo?.amIGameCreator() == true) {
                    binding.opRemoveGameLayout.visible()
                } else {
                    binding.opRemoveGameLayout.gone()
                }
                val game = LudoGameManager.currentGameInfo()
                // Kick-out is hidden when the target is the game's creator; with no current game
                // it stays visible.
                if (game != null && game.gameCreator == userId) {
                    binding.opKickOut.gone()
                } else {
                    binding.opKickOut.visible()
                }
            }
            // In a game mic, the lock, listen, kick-out and remove-game buttons are all hidden, so
            // at most the mute row remains.
            MemberInfoDialogSource.LudoGameMic -> {
                binding.opLockLayout.gone()
                binding.opListenLayout.gone()
                binding.opKickOut.gone()
                binding.opRemoveGame.gone()
            }
            else -> { // do nothing
            }
        }
    }
}
