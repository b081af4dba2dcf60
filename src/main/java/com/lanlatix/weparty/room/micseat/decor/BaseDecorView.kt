package com.lanlatix.weparty.room.micseat.decor

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.room.micseat.BaseSeatView

/**
 * A view a mic seat shows beside its others: attached once, it is added to the seat under [viewId] with its
 * [layoutParams], which are sized from the seat's avatar size.
 */
abstract class BaseDecorView(context: Context) : DecorMarker {

    abstract val view: View

    abstract val viewId: Int

    abstract val layoutParams: ConstraintLayout.LayoutParams

    var seatView: BaseSeatView? = null
        private set

    /** The seat this decor is attached to when it is no BaseSeatView (a game matching seat), with its sizes. */
    private var otherSeat: ConstraintLayout? = null
    private var otherSeatBaseSize = 0
    private var otherSeatScale = 1f

    val isAttached: Boolean
        get() = seatView != null || otherSeat != null

    fun attach(seatView: BaseSeatView) {
        this.seatView = seatView
        view.id = viewId
        seatView.addView(view, layoutParams)
    }

    /** Attaches to a seat that is no BaseSeatView, whose avatar size is [baseSize] px at [scale]. */
    fun attachTo(seat: ConstraintLayout, baseSize: Int, scale: Float) {
        otherSeat = seat
        otherSeatBaseSize = baseSize
        otherSeatScale = scale
        view.id = viewId
        seat.addView(view, layoutParams)
    }

    /** The seat's avatar size in px (its base size). */
    fun avatarSize(): Int = seatView?.baseSize ?: otherSeatBaseSize

    /** The seat's scale. */
    fun getAvatarScale(): Float = seatView?.scale ?: otherSeatScale

    /** The PK halo is sized from the avatar. */
    fun getHaloSize(): Int = avatarSize()
}
