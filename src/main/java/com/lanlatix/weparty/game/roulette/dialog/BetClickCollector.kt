/*
 * Turns each emitted click into a bet of the fixed amount on the dialog.
 */
package com.lanlatix.weparty.game.roulette.dialog

import kotlinx.coroutines.flow.FlowCollector

class BetClickCollector(
    private val dialog: RouletteDialog,
    private val betAmount: Int
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        dialog.onBetClick(betAmount)
    }
}
