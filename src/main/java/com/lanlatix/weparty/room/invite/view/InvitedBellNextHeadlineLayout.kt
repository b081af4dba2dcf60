/*
 * Fills the follow-up version of the invite headline from InvitedBellHeadlineData. The title is
 * formatted with the room id, the message with the inviter's name (empty when the name is null),
 * and the avatar is loaded from its URL. Unlike InvitedBellHeadlineLayout, it has no click area
 * and no countdown.
 */
package com.lanlatix.weparty.room.invite.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.resString as toResString
import kotlin.text.orEmpty as safe
import com.lanlatix.weparty.R
import invitedata.InvitedBellHeadlineData
import roombinding.InvitedBellNextHeadlineBinding
import app.ui.extensions.viewLayoutInflater as layoutInflater

class InvitedBellNextHeadlineLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: InvitedBellNextHeadlineBinding = InvitedBellNextHeadlineBinding.inflate(layoutInflater, this, true)

    fun bind(headlineData: InvitedBellHeadlineData) {
        binding.tvMessage.isSelected = true
        binding.tvTitle.text = R.string.game_rocket_headline_title.toResString(headlineData.roomId)
        binding.tvMessage.text = com.lanlatix.weparty.room.R.string.room_invite_bell_inviting_you.toResString(headlineData.name.safe())
        binding.ivAvatar.setImageUrl(headlineData.avatar)
    }
}
