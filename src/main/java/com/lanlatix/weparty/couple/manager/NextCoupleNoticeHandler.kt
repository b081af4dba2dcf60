/*
 * Sends a couple notification to a handler by type: Invite goes to showInviteNotice and BreakUp to
 * showBreakUpNotice, each with the notification info and sender uid. Other types are ignored.
 */
package com.lanlatix.weparty.couple.manager

import com.lanlatix.weparty.couple.data.CoupleNotify2
import com.lanlatix.weparty.couple.data.CoupleNotifyType

internal suspend fun CoupleManager.handleNextCoupleNotice(notify: CoupleNotify2) {
    when (notify.type) {
        CoupleNotifyType.Invite -> {
            showInviteNotice(notify.info, notify.fromUid)
        }
        CoupleNotifyType.BreakUp -> {
            showBreakUpNotice(notify.info, notify.fromUid)
        }
        else -> {
        }
    }
}
