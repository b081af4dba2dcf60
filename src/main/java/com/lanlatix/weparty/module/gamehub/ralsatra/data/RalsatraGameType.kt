/*
 * Integer game type codes; fromValue returns null for any code other than 1.
 */
package com.lanlatix.weparty.module.gamehub.ralsatra.data

enum class RalsatraGameType(val type: Int) {
    MATCH(1);

    companion object {
        fun fromValue(type: Int): RalsatraGameType? {
            return RalsatraGameType.values().firstOrNull { it.type == type }
        }
    }
}
