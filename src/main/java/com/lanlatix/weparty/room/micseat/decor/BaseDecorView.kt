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

    val isAttached: Boolean
        get() = seatView != null

    fun attach(seatView: BaseSeatView) {
        this.seatView = seatView
        view.id = viewId
        seatView.addView(view, layoutParams)
    }

    /** The seat's avatar size in px (its base size). */
    fun avatarSize(): Int = seatView?.baseSize ?: 0

    /** The PK halo is sized from the avatar. */
    fun getHaloSize(): Int = avatarSize()
}
