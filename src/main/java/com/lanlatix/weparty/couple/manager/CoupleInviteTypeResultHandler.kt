/*
 * Callback for the recharge-tip dialog result that records the user's choice and then sends the
 * couple invite with the sent message.
 */
package com.lanlatix.weparty.couple.manager

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.couple.R
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.couple.datasource.local.CoupleLocalService
import com.lanlatix.weparty.module.profile.data.UserInfo

internal class CoupleInviteTypeResultHandler(
    private val manager: CoupleManager,
    private val inviteUserInfo: UserInfo,
    private val type: CoupleType
) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        // A null result leaves the stored setting unchanged; otherwise the negation is stored, so
        // true writes false.
        p1?.let {
            CoupleLocalService.setShowInviteCoupleRechargeTip(!it)
        }
        // Runs for every result, null included, so the invite always goes out.
        manager.sendCpInvite(inviteUserInfo.uid, type, ResourceUtil.getString(R.string.couple_invited_sent))
    }
}
