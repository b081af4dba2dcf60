/*
 * Acts on the invite type the user confirmed, using relation info for both users preloaded into
 * Ref holders. Missing info on either side ends it with a failure toast. Friend invites go to
 * handleInviteFriend. Couple invites check existing cp relations first and send a new invite only
 * when neither user has one. Other types do nothing.
 */
package com.lanlatix.weparty.couple.manager

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.couple.R
import com.lanlatix.weparty.couple.data.CoupleFriendInfo
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.couple.datasource.local.CoupleLocalService
import com.lanlatix.weparty.module.profile.data.UserInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

internal suspend fun CoupleManager.handleInviteTypeConfirm(
    myCpAndFriendInfo: Ref.ObjectRef<CoupleFriendInfo?>,
    othersCpAndFriendInfo: Ref.ObjectRef<CoupleFriendInfo?>,
    type: CoupleType,
    inviteUserInfo: UserInfo
) {
    val myInfo = myCpAndFriendInfo.element
    val othersInfo = othersCpAndFriendInfo.element
    if (myInfo == null || othersInfo == null) {
        // The toast is switched onto the UI dispatcher because this suspend function may run on
        // another context.
        withContext(Dispatcher.UI) {
            showInviteFailedToast()
        }
        return
    }
    when (type) {
        CoupleType.Friend -> {
            handleInviteFriend(myInfo, inviteUserInfo)
        }

        CoupleType.Couple -> {
            val myCpRelation = myInfo.cpRelation
            val othersCpRelation = othersInfo.cpRelation

            // My own relation is checked first, so when both users have one, only mine is handled.
            if (myCpRelation != null) {
                handledInviteeToBeConfirmed(myCpRelation)
            } else if (othersCpRelation != null) {
                handleOthersCpRelation(myInfo, inviteUserInfo)
            } else {
                // 都为空就是发起邀请
                val activity = AppUtil.getTopActivity() as? FragmentActivity
                // The tip dialog needs a live FragmentActivity and the stored flag set; otherwise
                // the invite is sent directly.
                if (activity != null && !ActivityUtil.isFinishingOrDestroyed(activity)
                    && CoupleLocalService.getShowInviteCoupleRechargeTip2()) {
                    showInviteCoupleRechargeTipDialog(activity, CoupleInviteTypeResultHandler(this@handleInviteTypeConfirm, inviteUserInfo, type))
                } else {
                    sendCpInvite(inviteUserInfo.uid, type, ResourceUtil.getString(R.string.couple_invited_sent))
                }
            }
        }

        else -> Unit
    }
}
