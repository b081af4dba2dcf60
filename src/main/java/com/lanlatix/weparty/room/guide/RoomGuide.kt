package com.lanlatix.weparty.room.guide

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * What the room's seat guides are laid out against: the seat size (a seat view's baseSize) and the seat page they
 * show over, held weakly from attach until detach.
 */
object RoomGuide {
    private var seatBaseSize: Int = 0
    private var hostRef: WeakReference<Fragment>? = null

    val baseSize: Int
        get() = seatBaseSize

    val host: Fragment?
        get() = hostRef?.get()

    fun setBaseSize(size: Int) {
        seatBaseSize = size
    }

    fun attach(host: Fragment) {
        hostRef = WeakReference(host)
    }

    fun detach() {
        hostRef = null
    }
}
