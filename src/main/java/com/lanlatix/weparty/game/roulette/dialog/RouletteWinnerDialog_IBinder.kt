/*
 * Fills a roulette winner dialog's winnerNotify from its arguments.
 */
package com.lanlatix.weparty.game.roulette.dialog

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.game.data.RouletteWinnerResultNotify

class RouletteWinnerDialog_IBinder : Binder {

    override fun bind(target: Any) {
        val dialog = target as RouletteWinnerDialog
        // With no arguments the existing value is kept; a missing "extra_roulette_winner_notify"
        // entry gives null, and the dialog then closes itself.
        dialog.winnerNotify = if (dialog.arguments == null) {
            dialog.winnerNotify
        } else {
            dialog.arguments?.getParcelable<RouletteWinnerResultNotify>("extra_roulette_winner_notify")
                    as? RouletteWinnerResultNotify
        }
    }
}
