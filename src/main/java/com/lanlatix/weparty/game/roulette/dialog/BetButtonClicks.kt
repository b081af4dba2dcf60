/*
 * Suspends while collecting the view's clicks. Each click that passes throttleFirst(500L) becomes
 * one dialog.onBetClick(betAmount) call through BetClickCollector.
 */
package com.lanlatix.weparty.game.roulette.dialog

import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.ext.clicks
import com.lanlatix.frame.ext.throttleFirst

///////////////////////////单注按钮 start/////////////////////////////////
internal suspend fun AppCompatTextView.collectBetButtonClicks(dialog: RouletteDialog, betAmount: Int) {
    clicks().throttleFirst(500L).collect(BetClickCollector(dialog, betAmount))
}
///////////////////////////单注按钮 end/////////////////////////////////
