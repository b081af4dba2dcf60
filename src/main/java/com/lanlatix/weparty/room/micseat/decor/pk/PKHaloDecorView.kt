/*
 * Shows a square team halo image around a mic seat's avatar decoration, red or blue by PK team,
 * and hides it when the seat is on neither team. The image view and its layout params are each
 * created lazily on first use. The params centre the halo on the avatar decoration by pinning all
 * four edges to it. Callers change the halo only through showTeamHalo.
 */
package com.lanlatix.weparty.room.micseat.decor.pk

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.pk.data.PKTeam
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.micseat.decor.BaseDecorView
import app.common.lazyFactory

class PKHaloDecorView(val context: Context) : BaseDecorView(context), PKHaloDecor {
    override val viewId: Int = R.id.id_mic_seat_pk_halo_decor

    override val view by lazyFactory {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }
    }

    /**
     * The side is 1.29 times getHaloSize(), truncated by toInt, so a halo size of 100 px gives 129
     * px.
     */
    override val layoutParams by lazyFactory {
        (getHaloSize() * 1.29f).toInt().let { size ->
            ConstraintLayout.LayoutParams(size, size).apply {
                startToStart = R.id.id_mic_seat_avatar_decor
                endToEnd = R.id.id_mic_seat_avatar_decor
                topToTop = R.id.id_mic_seat_avatar_decor
                bottomToBottom = R.id.id_mic_seat_avatar_decor
            }
        }
    }

    override fun showTeamHalo(team: PKTeam) {
        when (team) {
            PKTeam.Red -> {
                view.visibility = View.VISIBLE
                view.setImageResource(R.drawable.room_pk_red_halo_ic)
            }
            PKTeam.Blue -> {
                view.visibility = View.VISIBLE
                view.setImageResource(R.drawable.room_pk_blue_halo_ic)
            }
            // Hiding leaves the last drawable in place, so a later Red or Blue call must set the
            // image again, which both branches do.
            PKTeam.Neither -> {
                view.visibility = View.GONE
            }
        }
    }
}
