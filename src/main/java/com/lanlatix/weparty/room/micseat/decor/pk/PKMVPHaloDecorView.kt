/*
 * Shows or hides the MVP halo image on a mic seat and reports guide show and dismiss events as it
 * changes. The lazily built square view is 1.29 times getHaloSize() and centred on the avatar
 * decoration. showMVP(true) sets the drawable, tags the view with a resource string and queues the
 * show report. showMVP(false) hides the view, clears the tag and logs a dismiss event.
 */
package com.lanlatix.weparty.room.micseat.decor.pk

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.micseat.decor.BaseDecorView
import guide.GuideStatsReporter
import app.common.lazyFactory

class PKMVPHaloDecorView(val context: Context) : BaseDecorView(context), PKMVPHaloAware {
    override val viewId: Int = R.id.id_mic_seat_pk_mvp_halo_decor

    override val view by lazyFactory {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }
    }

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

    override fun showMVP(visible: Boolean) {
        if (visible) {
            view.visibility = View.VISIBLE
            view.setImageResource(R.drawable.room_pk_mvp_halo)
            // The tag marks this view as the MVP mic seat. The else branch resets it to an empty
            // string so the mark goes away when the halo is hidden.
            view.tag = ResourceUtil.getString(R.string.tag_room_pk_mvp_mic)
            // post runs the show report later on the view's message queue, after the view has been
            // made visible.
            view.post {
                logMvpMicGuideShown()
            }
        } else {
            view.visibility = View.GONE
            view.tag = ""
            // This dismiss event is logged on every call with false, whether or not the halo was
            // shown before.
            GuideStatsReporter.GuideReporter.logDismiss("room_guide_type_pk_mvp_mic", "label_room_guide_type_pk_mvp_mic")
        }
    }

    companion object {
        /**
         * The helper lives in the companion object, so it uses no state from any decor instance.
         */
        private fun logMvpMicGuideShown() {
            GuideStatsReporter.GuideReporter.logShow("room_guide_type_pk_mvp_mic")
        }
    }
}
