/*
 * Passes every uid when speaking is not open; otherwise passes only uids for which checkSelfUid is
 * true.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

private class SpeakingFilterTwo(
    private val controller: WPSeatController
) : (Int) -> Boolean {
    override fun invoke(uid: Int): Boolean = !controller.roomContext.config.micSetting.isSpeakingOpen || controller.checkSelfUid(uid)
}
