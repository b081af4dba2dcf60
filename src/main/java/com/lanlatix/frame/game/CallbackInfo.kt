/*
 * Pairs a game callback with the runnable kept alongside it.
 */
package com.lanlatix.frame.game

data class CallbackInfo(
    val callback: GameCallback<Any>,
    val runnable: Runnable
)
