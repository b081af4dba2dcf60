/*
 * Integer game mode codes; fromValue returns null for any code other than 0.
 */
package com.lanlatix.weparty.module.gamehub.ralsatra.data

enum class RalsatraGameMode(val mode: Int) {
    CLASSIC(0);

    companion object {
        fun fromValue(mode: Int): RalsatraGameMode? {
            return RalsatraGameMode.values().firstOrNull { it.mode == mode }
        }
    }
}
