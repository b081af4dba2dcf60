/*
 * Returns a deferred action that invites the given partner's user again as Couple, passing along
 * its remind text.
 */
package com.lanlatix.weparty.couple.manager

import com.lanlatix.weparty.couple.data.CoupleInfo
import com.lanlatix.weparty.couple.data.CoupleType

internal fun CoupleManager.inviteNewCpRemindConfirm(originCpUserInfo: CoupleInfo): () -> Unit {
    return {
        inviteNewCp(originCpUserInfo.user, CoupleType.Couple, originCpUserInfo.remindText)
    }
}
