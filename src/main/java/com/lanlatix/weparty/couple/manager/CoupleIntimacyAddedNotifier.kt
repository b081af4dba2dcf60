/*
 * Listener callback that forwards the stored other-user uid and cp type to onIntimacyAdded.
 */
package com.lanlatix.weparty.couple.manager

import listener.CoupleListener

internal class CoupleIntimacyAddedNotifier(
    private val otherUid: Long,
    private val cpType: Int
) : (CoupleListener) -> Unit {
    override fun invoke(p1: CoupleListener) {
        p1.onIntimacyAdded(otherUid, cpType)
    }
}
