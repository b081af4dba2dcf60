/*
 * Captures the super mic switch state and, when invoked with a seat listener, forwards it to the
 * listener's onSuperMicSwitchChanged.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import listener.SeatListener as MicSeatListener

internal class NotifySuperMicSwitchChangedAction(private val isOpen: Boolean) : (MicSeatListener) -> Unit {
    override fun invoke(listener: MicSeatListener) {
        listener.onSuperMicSwitchChanged(isOpen)
    }
}
