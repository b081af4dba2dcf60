/*
 * No-argument callback that, when invoked, has the manager send a friend invite to the stored
 * user's uid.
 */
package com.lanlatix.weparty.couple.manager

import com.lanlatix.weparty.module.profile.data.UserInfo

internal class CoupleConfirmInviteAction(private val manager: CoupleManager, private val inviteUserInfo: UserInfo) : () -> Unit {
    override fun invoke() {
        manager.sendFriendInvite(inviteUserInfo.uid)
    }
}
