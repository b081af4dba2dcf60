/*
 * Routes the user on room entry, from both onCreate and each onNewIntent, using a boolean intent
 * extra. Non-owners may send a join confirmation. Owners get a countdown driven by observed bell
 * data, a click-to-open guide dialog and a one-time guide dialog posted after one second. Each
 * entry first releases the layout and cancels the pending runnable, so repeated intents don't
 * stack timers.
 */
package com.lanlatix.weparty.room.invite

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.activityViewModels
import com.lanlatix.frame.util.postDelayed as delayRunOnUiThread
import com.lanlatix.frame.util.removeCallbacks as removeCallback
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.data.toWPRoomInfo
import com.lanlatix.weparty.room.datasource.local.RoomLocalService
import com.lanlatix.weparty.room.invite.view.RoomInvitedBellTimeLayout
import com.lanlatix.weparty.room.invite.viewmodel.RoomInvitedBellViewModel
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import roomproto.InviteBellData as InviteBellTime
import java.util.concurrent.TimeUnit

class RoomInvitedBellComp(
    private val lifecycleOwner: LifecycleOwner,
    private val inviteBellLayout: RoomInvitedBellTimeLayout
) : ViewComponent(lifecycleOwner) {
    private val inviteBellViewModel by activityViewModels<RoomInvitedBellViewModel>()
    private val roomMemberViewModel by activityViewModels<RoomMemberViewModel>()
    private val roomSeatViewModel by activityViewModels<RoomSeatViewModel>(
        factoryProducer = {
            RoomViewModelFactory()
        }
    )

    /**
     * Held so that a later handleEnterRoom call or onDestroy can cancel the delayed guide-dialog
     * post.
     */
    private var pendingBellRunnable: Runnable? = null

    private fun handleEnterRoom(confirmJoin: Boolean?) {
        inviteBellLayout.release()
        pendingBellRunnable?.removeCallback()

        if (!roomMemberViewModel.isCurrentUserOwner()) {
            handleJoinFromBell(confirmJoin)
            return
        }

        // Removing earlier observers first keeps a repeated call from registering a second
        // observer on the same owner.
        inviteBellViewModel.inviteBellData.removeObservers(lifecycleOwner)
        inviteBellViewModel.inviteBellData.observe(lifecycleOwner) { time ->
            if (time.hasTimeLeft() && roomMemberViewModel.isCurrentUserOwner()) {
                // Runs only while time remains and the user is still owner; for example, 90
                // seconds left becomes a 90000 ms countdown.
                inviteBellLayout.startCountDown(TimeUnit.SECONDS.toMillis(time.leftSeconds))
            }
        }
        inviteBellLayout.setOnClickListener {
            val fragment = RoomInviteBellGuideDialogFragment::class.java.newInstance()
            fragment.arguments = null
            fragment.show(fragmentManager)
        }
        inviteBellViewModel.loadInviteBellData()

        if (RoomLocalService.shouldShowInvitedBellGuideDialog) {
            // Shows the guide dialog once, only for a newly created room
            pendingBellRunnable = Runnable {
                val roomInfo = getRoomService().getJoinController().roomInfo?.toWPRoomInfo()
                // The flag is checked again when the runnable runs, since it may have been cleared
                // during the one-second delay. It is cleared before showing, so the dialog appears
                // once.
                if (RoomLocalService.shouldShowInvitedBellGuideDialog && roomInfo?.isNewRoom == true) {
                    RoomLocalService.shouldShowInvitedBellGuideDialog = false
                    val fragment = RoomInviteBellGuideDialogFragment::class.java.newInstance()
                    fragment.arguments = null
                    fragment.show(fragmentManager)
                }
            }
        }

        pendingBellRunnable.let {
            it?.delayRunOnUiThread(1000)
        }
    }

    private fun handleJoinFromBell(confirmJoin: Boolean?) {
        val joinFrom = getRoomService().getJoinController().joinFrom
        // All three conditions must hold. A null confirmJoin, meaning no intent was available,
        // counts as false.
        if (JoinRoomFrom.ROOM_BELL_INVITE.from == joinFrom &&
            confirmJoin == true &&
            !roomSeatViewModel.getMicSeatInfo(MicIndex.OWNER).isSeatEmpty()
        ) {
            // Resetting the extra means later reads of the activity's intent see false instead of
            // sending the confirmation again.
            activity?.intent?.putExtra("extra_invited_bell_enter_room", false)
            inviteBellViewModel.sendConfirmJoinRoom()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // This gives null only when the intent itself is null, and false when the extra is absent.
        val confirmJoin = intent?.getBooleanExtra("extra_invited_bell_enter_room", false)
        handleEnterRoom(confirmJoin)
    }

    override fun onCreate() {
        super.onCreate()
        val confirmJoin = activity?.intent?.getBooleanExtra("extra_invited_bell_enter_room", false)
        handleEnterRoom(confirmJoin)
    }

    override fun onDestroy() {
        super.onDestroy()
        pendingBellRunnable?.removeCallback()
    }

    private fun InviteBellTime.hasTimeLeft(): Boolean {
        return leftSeconds > 0
    }
}
