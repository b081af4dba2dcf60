/*
 * Turns the result of an unlock request into feedback for the user. On success it shows the
 * couple-invited notice for the invitee with the Friend type and a success message. On failure it
 * either opens the wallet's insufficient-funds dialog or shows the generic result error.
 */
package com.lanlatix.weparty.couple.manager

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.couple.R
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import app.socket.ApiResponse
import toast.showResultError
import resource.Resource

internal suspend fun CoupleManager.handleUnlockInviteFriendResult(unlockRlt : Resource<ApiResponse<Any>>, inviteUid: Long) {
    when (unlockRlt) {
        is Resource.Success -> {
            showCoupleInvited(
                inviteUid,
                CoupleType.Friend,
                ResourceUtil.getString(
                    R.string.couple_unlock_and_invite_friend_success
                )
            )
        }
        is Resource.Failure -> {
            // Only a CurrencyNotSufficientError leads to the wallet dialog; every other failure
            // goes through showResultError.
            if (unlockRlt.error is CurrencyNotSufficientError) {
                // If there is no current FragmentActivity, the funds dialog is skipped and nothing
                // is shown.
                val activity = AppUtil.currentActivity() as? FragmentActivity ?: return
                WalletDialogHelper.showWalletNotSufficientDialog(activity, activity.supportFragmentManager)
            } else {
                unlockRlt.showResultError()
            }
        }
    }

}
