/*
 * Handles a single bet's result by marking the game as playing only on a true Success, otherwise
 * showing a toast.
 */
package com.lanlatix.weparty.game.roulette.dialog

import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import log.Logger
import resource.Resource
import app.ui.toast.showToast

internal class BetResultHandler(private val dialog: RouletteDialog) : ((Resource<Boolean>) -> Unit) {
    override fun invoke(result: Resource<Boolean>) {
        Logger.d("tag_roulette_dialog", "betting rlt:$result")
        // A Success carrying false counts as failure and takes the else branch.
        if (result is Resource.Success && result.data) {
            dialog.gameInfo?.playing = true // 单注成功后再设置游戏状态
        } else {
            // 充值弹窗
            val error = (result as? Resource.Failure)?.cause
            if (error is CurrencyNotSufficientError) {
                // Skipped when the dialog has no activity.
                dialog.activity?.let { WalletDialogHelper.showWalletNotSufficientDialog(it, it.supportFragmentManager) }
            }
            result.showToast()
        }
    }
}
