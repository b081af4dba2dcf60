/*
 * Fills a guide version of the invite headline from plain room id, avatar and name values. The
 * title is built from the room id, the scrolling message from the inviter's name, and the avatar
 * image is loaded; there is no click handling.
 */
package com.lanlatix.weparty.room.invite.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.resString as toResString
import kotlin.text.orEmpty as safe
import com.lanlatix.weparty.R
import roombinding.InvitedBellGuideHeadlineBinding
import app.ui.extensions.viewLayoutInflater as layoutInflater

class InvitedBellGuideHeadlineLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: InvitedBellGuideHeadlineBinding = InvitedBellGuideHeadlineBinding.inflate(layoutInflater, this, true)

    fun bind(roomId: String, avatar: String, name: String) {
        // A TextView runs its marquee only while it is selected, so this lets the message scroll.
        binding.tvMessage.isSelected = true
        binding.tvTitle.text = R.string.game_rocket_headline_title.toResString(roomId)
        binding.tvMessage.text = com.lanlatix.weparty.room.R.string.room_invite_bell_inviting_you.toResString(name.safe())
        binding.ivAvatar.setImageUrl(avatar)
    }
}
