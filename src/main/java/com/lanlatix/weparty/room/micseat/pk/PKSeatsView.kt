/*
 * Seat view for PK mode that adds name, team halo, MVP halo and MVP label decors on top of the
 * base seat defaults. Binding a seat asks pkListener whether its user is MVP, and unbinding always
 * clears MVP. Each PK method forwards to the attached decors of the matching interface type.
 * Showing a team halo also clears the avatar frame, and special PK mics never get an avatar frame.
 */
package com.lanlatix.weparty.room.micseat.pk

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.pk.data.PKTeam
import com.lanlatix.weparty.room.micseat.decor.FrameDecorBindable
import com.lanlatix.weparty.room.micseat.decor.NameDecorView
import com.lanlatix.weparty.room.micseat.decor.pk.PKHaloDecor
import com.lanlatix.weparty.room.micseat.decor.pk.PKHaloDecorView
import com.lanlatix.weparty.room.micseat.decor.pk.PKMVPHaloAware
import com.lanlatix.weparty.room.micseat.decor.pk.PKMVPHaloDecorView
import com.lanlatix.weparty.room.micseat.decor.pk.PKMVPLabelAware
import com.lanlatix.weparty.room.micseat.decor.pk.PKMVPLabelDecor
import com.lanlatix.weparty.room.micseat.defaults.BaseDefaultSeatView
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import pk.PKListener

/**
 * PK座位通用样式seat view
 */
open class PKSeatsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseDefaultSeatView(context, attrs, defStyleAttr), PKHaloDecor, PKMVPLabelAware, PKMVPHaloAware {

    /**
     * When this is null, no seat shows as MVP, so it must be set before binding for MVP state to
     * appear.
     */
    var pkListener: PKListener? = null

    /**
     * The PK decors are added after the base defaults, in this order.
     */
    override fun addDefaultDecors() {
        super.addDefaultDecors()
        addDecorView(NameDecorView(context))
        addDecorView(PKHaloDecorView(context))
        addDecorView(PKMVPHaloDecorView(context))
        addDecorView(PKMVPLabelDecor(context))
    }

    override fun bindOnSeat(onSeatInfo: MicSeatInfo) {
        super.bindOnSeat(onSeatInfo)
        // A null listener or a false result hides the MVP halo and label.
        showMVP(pkListener?.isMVP(onSeatInfo.uid) == true)
    }

    override fun bindOffSeat(offSeatInfo: MicSeatInfo) {
        super.bindOffSeat(offSeatInfo)
        // Clearing MVP here stops a reused seat view from keeping the last occupant's MVP marks.
        showMVP(false)
    }

    override fun canShowAvatarFrame(info: MicSeatInfo?): Boolean {
        // A seat with no info never shows a frame.
        if (info == null) {
            return false
        }
        val mic = MicIndex.fromIndex(info.micIndex)
        // Mics that PKSeatsTemplate treats as special get no avatar frame.
        return !PKSeatsTemplate.isSpecialMic(mic)
    }

    override fun showTeamHalo(team: PKTeam) {
        getDecorsOf<PKHaloDecor>()?.call {
            showTeamHalo(team)
        }
        // pk时隐藏seat背景
        getDecorsOf<FrameDecorBindable>()?.call {
            // Passing null clears the frame on every frame-bindable decor.
            showAvatarFrame(null)
        }
    }

    override fun showMVP(show: Boolean) {
        getDecorsOf<PKMVPHaloAware>()?.call {
            showMVP(show)
        }
        // The label is toggled together with the halo, so the two always match.
        showMVPLabel(show)
    }

    override fun showMVPLabel(show: Boolean) {
        getDecorsOf<PKMVPLabelAware>()?.call {
            showMVPLabel(show)
        }
    }
}
