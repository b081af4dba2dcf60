/*
 * Exposes one shared LudoManager, created lazily on first getLudoManager call.
 */
package com.lanlatix.weparty.ludo.manager

private val ludoManagerHolder = lazy { LudoManager() }

fun getLudoManager(): LudoManagerApi {
    return ludoManagerHolder.value
}
