/*
 * Exposes one lazily created TreasureGiftManager shared by every caller.
 */
package com.lanlatix.weparty.gift.treasure

private val treasureGiftManager: Lazy<ITreasureGiftManager> = lazy { TreasureGiftManager() }

fun getTreasureGiftManager(): ITreasureGiftManager {
    return treasureGiftManager.value
}
