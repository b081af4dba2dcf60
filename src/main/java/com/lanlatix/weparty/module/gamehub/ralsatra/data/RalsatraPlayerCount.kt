/*
 * Supported player counts; fromCount returns null for any count other than 2.
 */
package com.lanlatix.weparty.module.gamehub.ralsatra.data

enum class RalsatraPlayerCount(val count: Int) {
    PLAYER_2(2);

    companion object {
        fun fromCount(count: Int): RalsatraPlayerCount? {
            return RalsatraPlayerCount.values().firstOrNull { it.count == count }
        }
    }
}
