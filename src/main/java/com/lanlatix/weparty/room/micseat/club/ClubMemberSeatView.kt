/*
 * Seat view for a club room member that builds on the default seat decors, adds a background, and
 * lowers the avatar and name. Each of the avatar and name decors is reused if the base class
 * already added it, with only its top margin changed; otherwise a new decor is created with the
 * same spacing.
 */
package com.lanlatix.weparty.room.micseat.club

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.micseat.decor.AvatarDecorView
import com.lanlatix.weparty.room.micseat.decor.BgDecorView
import com.lanlatix.weparty.room.micseat.decor.MicSeatDecor
import com.lanlatix.weparty.room.micseat.decor.NameDecorView
import com.lanlatix.weparty.room.micseat.defaults.BaseDefaultSeatView
import viewext.intToIntPx as dpToPx

class ClubMemberSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseDefaultSeatView(context, attrs, defStyleAttr) {

    /**
     * Passes null to the MicSeatDecor decors in place of showWhat, so the caller's choice is
     * ignored.
     */
    override fun showMicIndex(showWhat: Int?) {
        getDecorsOf(MicSeatDecor::class.java)?.call {
            showMicIndex(null)
        }
    }

    override fun addDefaultDecors() {
        super.addDefaultDecors()
        addDecorView(BgDecorView(context))
        // Runs after super.addDefaultDecors(), so an avatar decor found here came from the base
        // class. For example, a baseSize of 100 gives a top margin of 35px.
        findViewById<View>(R.id.id_mic_seat_avatar_decor)?.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = (baseSize * 0.35f).toInt()
            it.layoutParams = layoutParams
        } ?: kotlin.run {
            addDecorView(AvatarDecorView(context, 0.35f))
        }
        // The name decor follows the same rule: an existing one keeps its view and only gets a
        // 12dp top margin.
        findViewById<View>(R.id.id_mic_seat_name_decor)?.let {
            val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 12.dpToPx()
            it.layoutParams = layoutParams
        } ?: kotlin.run {
            addDecorView(NameDecorView(context, 12.dpToPx()))
        }
    }

    /**
     * Taller than the base size to fit the lowered avatar and name: a baseSize of 100 gives 217px.
     */
    override val totalHeight: Int
        get() = (baseSize * 2.17f).toInt()

}
