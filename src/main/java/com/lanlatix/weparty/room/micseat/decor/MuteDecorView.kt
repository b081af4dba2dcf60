/*
 * Draws a small mute icon over the bottom-end corner of the mic seat avatar. The ImageView starts
 * hidden, and showMute either shows it with one of two icons or hides it again, depending on the
 * two flags it is passed.
 */
package com.lanlatix.weparty.room.micseat.decor

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.room.R
import app.common.lazyFactory
import viewext.gone
import viewext.visible

class MuteDecorView(private val context: Context) : BaseDecorView(context), MicSeatDecor2 {
    val decorContext: Context
        get() = context

    override val viewId: Int
        get() = R.id.id_mic_seat_mute_decor

    /**
     * The square's side is 35% of avatarSize(), truncated toward zero; a 60px avatar gives 21px.
     */
    override val layoutParams: ConstraintLayout.LayoutParams by lazyFactory {
        ConstraintLayout.LayoutParams(
            (avatarSize() * 0.35f).toInt(),
            (avatarSize() * 0.35f).toInt()
        ).apply {
            endToEnd = R.id.id_mic_seat_avatar_decor
            bottomToBottom = R.id.id_mic_seat_avatar_decor
        }
    }

    override val view: ImageView by lazyFactory {
        ImageView(decorContext).apply {
            setImageResource(R.drawable.room_micseat_seat_mute_ic)
            visibility = View.GONE
        }
    }

    override fun showMute(isMuted: Boolean, isUserMuted: Boolean) {
        // isUserMuted is checked first, so when both flags are true the user-mute icon is the one
        // shown.
        if (isUserMuted) {
            view.visible()
            view.setImageResource(R.drawable.room_micseat_seat_user_mute_ic)
        } else if (isMuted) {
            view.visible()
            view.setImageResource(R.drawable.room_micseat_seat_mute_ic)
        } else {
            view.gone()
        }
    }
}
