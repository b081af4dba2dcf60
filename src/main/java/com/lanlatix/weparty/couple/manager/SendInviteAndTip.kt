/*
 * Reacts to an invite result: success shows a red, non-cancelable dialog with the given tip, and
 * failure shows an error toast, preceded by the wallet shortfall dialog when the error is
 * CurrencyNotSufficientError.
 */
package com.lanlatix.weparty.couple.manager

import resource.Resource
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import app.socket.ApiResponse
import toast.ToastUtil

internal fun sendInviteAndTip(
    inviteIntimacyRlt: Resource<ApiResponse<Any>>,
    tipMessage: String
) {
    if (inviteIntimacyRlt is Resource.Success) {
        val topActivity = AppUtil.getTopActivity() as? FragmentActivity
        // Without a FragmentActivity on top there is no fragment manager, so the success dialog is
        // skipped.
        if (topActivity == null) {
            return
        }
        val commonDialog = CommonDialog.Builder()
            .themeColor(CommonThemeColor.RED.value)
            .message(tipMessage)
            .cancelable(false)
            .build()
        commonDialog.show(topActivity.supportFragmentManager)
    } else if (inviteIntimacyRlt is Resource.Failure) {
        val activity = AppUtil.getTopActivity()
        // The wallet dialog also needs a live FragmentActivity, so it is skipped for a destroyed
        // activity or one that is not a FragmentActivity.
        if (inviteIntimacyRlt.error is CurrencyNotSufficientError &&
            activity is FragmentActivity &&
            !ActivityUtil.isActivityDestroyed(activity)
        ) {
            WalletDialogHelper.showWalletNotSufficientDialog(activity, activity.supportFragmentManager)
        }
        // The toast is shown on every failure, including one that has just opened the wallet
        // dialog.
        ToastUtil.showError(inviteIntimacyRlt)
    }
}
