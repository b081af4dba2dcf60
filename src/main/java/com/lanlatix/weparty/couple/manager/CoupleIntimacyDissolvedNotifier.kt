/*
 * Listener callback that forwards the stored other-user uid and cp type to onIntimacyDissolved.
 */
package com.lanlatix.weparty.couple.manager

import listener.CoupleListener

internal class CoupleIntimacyDissolvedNotifier(
    private val otherUid: Long,
    private val cpType: Int
) : (CoupleListener) -> Unit {
    override fun invoke(p1: CoupleListener) {
        p1.onIntimacyDissolved(otherUid, cpType)
    }
}
