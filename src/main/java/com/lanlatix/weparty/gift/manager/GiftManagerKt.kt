/*
 * Lazily builds one GiftManager on the first getGiftManager call and returns that same instance on
 * every later call.
 */
package com.lanlatix.weparty.gift.manager

private val giftManager = lazy {
    GiftManager()
}

fun getGiftManager(): IGiftManager = giftManager.value
