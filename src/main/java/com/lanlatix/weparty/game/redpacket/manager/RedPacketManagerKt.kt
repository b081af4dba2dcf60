/*
 * Holds one lazily built RedPacketManager, shared through getRedPacketManager, with synchronized
 * first creation.
 */
package com.lanlatix.weparty.game.redpacket.manager

private val redPacketManagerLazy = lazy {
    RedPacketManager()
}

fun getRedPacketManager(): RedPacketManager {
    return redPacketManagerLazy.value
}
