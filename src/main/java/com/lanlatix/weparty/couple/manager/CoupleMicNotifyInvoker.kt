/*
 * Listener callback that passes the stored on-mic notification to the listener's
 * onCoupleMyOnMicNotify.
 */
package com.lanlatix.weparty.couple.manager

import com.lanlatix.weparty.module.couple.data.IntimacyOnMicNotify as CoupleNotify
import listener.CoupleListener

internal class CoupleMicNotifyInvoker(private val notify: CoupleNotify) : (CoupleListener) -> Unit {
    override fun invoke(p1: CoupleListener) {
        p1.onCoupleMyOnMicNotify(notify)
    }
}
