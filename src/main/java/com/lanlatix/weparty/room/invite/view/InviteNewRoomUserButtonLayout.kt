/*
 * Inflates the invite-new-room-user button layout straight into this FrameLayout, which serves as
 * its parent; the view adds no behaviour of its own.
 */
package com.lanlatix.weparty.room.invite.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import roombinding.InviteNewRoomUserButtonBinding
import viewext.layoutInflater

class InviteNewRoomUserButtonLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        InviteNewRoomUserButtonBinding.inflate(layoutInflater, this)
    }

}
