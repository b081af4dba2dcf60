/*
 * Resolves a channel string to a pay channel by exact value match; a non-matching string gives
 * null.
 */
package com.lanlatix.weparty.wallet.data

enum class PayChannel(val value: String) {
    Google("default");

    companion object {
        fun fromChannel(channel: String) : PayChannel? {
            return values().find {
                it.value == channel
            }
        }
    }
}
