/*
 * Copies the dialog's launch arguments into BigSupportInviteRewardDialog's inviterUid and
 * rewardsList fields.
 */
package com.lanlatix.weparty.operation.invite

import com.lanlatix.frame.router.Binder

class BigSupportInviteRewardDialog_IBinder : Binder {
    override fun bind(target: Any) {
        val targetView = target as BigSupportInviteRewardDialog
        // A uid stored as a String falls back to the parsed default. For example, "42" gives 42;
        // an absent key keeps the current value.
        targetView.inviterUid = if (targetView.arguments == null) targetView.inviterUid else targetView.arguments?.getLong(INVITER_UID, targetView.arguments?.getString(INVITER_UID)?.toLongOrNull() ?: targetView.inviterUid) ?: 0L
        targetView.rewardsList = targetView.arguments?.getParcelableArrayList(INVITE_REWARD)
    }
    companion object {
        private const val INVITER_UID = "extra_inviter_uid"
        private const val INVITE_REWARD = "extra_invite_reward"
    }
}
