/*
 * Integer magic mode codes; fromValue returns null for any code other than 0.
 */
package com.lanlatix.weparty.module.gamehub.ralsatra.data

enum class RalsatraMagicMode(val mode: Int) {
    CLOSE(0);

    companion object {
        fun fromValue(mode: Int): RalsatraMagicMode? {
            return RalsatraMagicMode.values().firstOrNull { it.mode == mode }
        }
    }
}
