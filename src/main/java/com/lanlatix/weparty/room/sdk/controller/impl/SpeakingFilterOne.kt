/*
 * Passes every uid when speaking is not limited; otherwise passes only uids for which checkSelfUid
 * is false.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

private class SpeakingFilterOne(
    private val controller: WPSeatController
) : (Int) -> Boolean {
    override fun invoke(uid: Int): Boolean = !controller.roomContext.config.micSetting.isSpeakingLimited || !controller.checkSelfUid(uid)
}
