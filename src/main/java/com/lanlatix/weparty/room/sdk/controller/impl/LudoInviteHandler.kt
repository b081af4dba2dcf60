/*
 * Turns a Ludo invite notification into a dialog. The inviter's profile is fetched first. On the
 * UI dispatcher, a GameDialog is then built on the current activity, with an optional bet line.
 * Its positive button either starts matching through the seat controller or routes to the room
 * screen. Nothing is shown if the profile fetch fails or the current activity is not an
 * AppCompatActivity.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.game.GameDialog
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.RoomActivity
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import databinding.DialogLudoBetBinding
import roomdata.LudoInviteNotify
import format.NumberUtils
import resource.Resource
import kotlinx.coroutines.withContext

// Loads the inviter's profile, then shows the Ludo invitation dialog on the current activity.
internal suspend fun handleLudoInvite(controller: WPSeatController, notify: LudoInviteNotify, gameInfo: LudoGameInfo?) {
    // Only a Resource.Success result continues; any other outcome returns without showing
    // anything.
    val profileRes = ProfileManager.getUserInfo(notify.inviterUid, true)
    if (profileRes is Resource.Success) {
        // Fragment and view work is done on the UI dispatcher, so the whole dialog is built inside
        // this context.
        withContext(Dispatcher.UI) {
            val activity = AppUtil.currentActivity()
            if (activity is AppCompatActivity) {
                val fm = activity.supportFragmentManager
                (fm.findFragmentByTag("LudoInviteDialog") as? GameDialog)?.dismissAllowingStateLoss()
                // A missing game info counts as fee 0. For example, fee 500 adds a bet view
                // showing the formatted 500, while fee 0 leaves the extra view null.
                val bet = gameInfo?.gameFee ?: 0
                val betBinding = if (bet > 0) {
                    DialogLudoBetBinding.inflate(LayoutInflater.from(activity)).apply {
                        tvBet.text = ResourceUtil.getString(R.string.room_game_bet, NumberUtils.formatNumber(bet))
                    }
                } else null
                GameDialog.Builder()
                    .setTitle(ResourceUtil.getString(R.string.room_ludo_invitation))
                    .setExtraView(betBinding?.root)
                    .setMessage(ResourceUtil.getString(R.string.room_received_ludo_invite, profileRes.data.name))
                    .setMessageImageResource(R.drawable.room_invite_ludo_game_img)
                    .setPositiveText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_yes))
                    .setNegativeText(ResourceUtil.getString(com.lanlatix.weparty.R.string.common_no))
                    .setOnPositiveClick {
                        // Inside a room screen, the controller joins matching directly for the
                        // invite's mic index. Elsewhere, the app navigates to /room with the room
                        // id, the invite-dialog source and the mic index as extras.
                        if (activity is RoomActivity) {
                            controller.joinLudoGameMatchingBridge(notify.micIndex)
                        } else {
                            Router.build(activity, "/room")
                                .putExtra("extra_enter_room_info", EnterRoomInfo(notify.roomId, JoinRoomFrom.INVITE_LUDO_DIALOG.from))
                                .putIntExtra("extra_invite_game_mic_index", notify.micIndex)
                                .navigate()
                        }
                    }
                    .build()
                    .show(fm, "LudoInviteDialog")
            }
        }
    }
}
