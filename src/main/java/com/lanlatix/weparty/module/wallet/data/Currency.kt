/*
 * Wallet currencies with byte codes. fromValue returns null for an unlisted code such as 2.
 */
package com.lanlatix.weparty.module.wallet.data

enum class Currency(val value: Byte) {
    Coin(0),
    Diamond(1),
    GameCoins(10);

    companion object {
        fun fromValue(value: Byte): Currency? {
            return values().find { it.value == value }
        }
    }
}
