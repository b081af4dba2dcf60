/*
 * Renders the invite headline shown inside InvitedBellFloatView. bind fills the title, the inviter
 * message and the avatar and wires up the click area, and the float view pushes each countdown
 * second in through setCountdownText. A click opens the room screen for the invited room, hides
 * the headline float windows and reports the entry.
 */
package com.lanlatix.weparty.room.invite.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.resString as toResString
import com.lanlatix.weparty.commonui.widget.floatview.WindowManagerProxy
import kotlin.text.orEmpty as safe
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.isActivityInvalid
import com.lanlatix.weparty.R
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import invitedata.InvitedBellHeadlineData
import invitestat.InviteBellReporter
import roombinding.InvitedBellHeadlineBinding
import app.ui.extensions.viewLayoutInflater as layoutInflater

class InvitedBellHeadlineLayout(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding: InvitedBellHeadlineBinding = InvitedBellHeadlineBinding.inflate(layoutInflater, this, true)

    fun bind(headlineData: InvitedBellHeadlineData) {
        binding.tvMessage.isSelected = true
        binding.tvTitle.text = R.string.game_rocket_headline_title.toResString(headlineData.roomId)
        binding.tvMessage.text = com.lanlatix.weparty.room.R.string.room_invite_bell_inviting_you.toResString(headlineData.name.safe())
        binding.ivAvatar.setImageUrl(headlineData.avatar)
        // Only clickArea reacts to clicks, and its handler uses the data bound here, so binding
        // again replaces the listener along with its data.
        binding.clickArea.setOnClickListener { onHeadlineClick(headlineData, it) }
    }

    fun setCountdownText(text: String) {
        binding.tvCountdown.text = text
    }

    private fun onHeadlineClick(headlineData: InvitedBellHeadlineData, view: View) {
        // Navigation needs a live activity, so the click is dropped without any message when there
        // is no current activity or isActivityInvalid rejects it.
        val activity: Activity = AppUtil.currentActivity() ?: return
        if (isActivityInvalid(activity)) return
        Router.build(activity, "/room")
            .putBooleanExtra("extra_invited_bell_enter_room", true)
            .putParcelableExtra("extra_enter_room_info", EnterRoomInfo(headlineData.roomId, JoinRoomFrom.ROOM_BELL_INVITE.from))
            .navigate()
        // Runs after navigation has been started, so the floating strip does not stay over the
        // room screen that was just opened.
        WindowManagerProxy.getWindowManager().hideAll("invite_bell_headline", "go to room")
        InviteBellReporter.reportEnterRoom(headlineData.roomId, false)
    }
}
