/*
 * Maps a speaking uid to a mic seat by finding the user's mic index, then the seat at that index.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import com.lanlatix.weparty.module.room.data.MicSeatInfo

private class SpeakingSeatMapper(
    private val controller: WPSeatController
) : (Int) -> MicSeatInfo {
    override fun invoke(uid: Int): MicSeatInfo = controller.getMicSeat(controller.getMicIndexOfUser(uid.toLong()))
}
