/*
 * Pay channels keyed by string. fromValue needs an exact match: "default" gives Google, and
 * anything else gives null.
 */
package com.lanlatix.weparty.module.wallet.data

enum class PayChannel(val value: String) {
    Google("default");

    companion object {
        fun fromValue(channel: String): PayChannel? {
            return values().find { it.value == channel }
        }
    }
}
