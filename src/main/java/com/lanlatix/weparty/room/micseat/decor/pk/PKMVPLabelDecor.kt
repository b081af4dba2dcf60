/*
 * Shows an MVP label image near the bottom of the PK halo decoration on a mic seat, or hides it.
 * The layout params refer to the halo decoration's view id, so that view must be in the same
 * ConstraintLayout. The label keeps the drawable's own size, centred horizontally on the halo.
 */
package com.lanlatix.weparty.room.micseat.decor.pk

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.micseat.decor.BaseDecorView
import app.common.lazyFactory

class PKMVPLabelDecor(val context: Context) : BaseDecorView(context), PKMVPLabelAware {
    override val viewId: Int = R.id.id_mic_seat_pk_mvp_label_decor

    override val view by lazyFactory {
        AppCompatImageView(context)
    }

    override val layoutParams by lazyFactory {
        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = R.id.id_mic_seat_pk_halo_decor
            // The margin is 7% of the halo size, truncated: a halo size of 100 px lifts the label
            // 7 px above the halo's bottom edge.
            bottomMargin = (0.07f * getHaloSize()).toInt()
            startToStart = R.id.id_mic_seat_pk_halo_decor
            endToEnd = R.id.id_mic_seat_pk_halo_decor
        }
    }

    override fun showMVPLabel(visible: Boolean) {
        if (visible) {
            view.visibility = View.VISIBLE
            view.setImageResource(R.drawable.room_pk_mvp_label)
        } else {
            view.visibility = View.GONE
        }
    }
}
