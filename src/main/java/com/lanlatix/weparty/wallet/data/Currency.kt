/*
 * Maps wallet currencies to single-byte codes and back; an unknown byte decodes to null instead of
 * throwing.
 */
package com.lanlatix.weparty.wallet.data

enum class Currency(val value: Byte) {
    Coin(0),
    Diamond(1);

    companion object {
        fun fromValue(value: Byte): Currency? {
            return when (value) {
                Coin.value -> Coin
                Diamond.value -> Diamond
                else -> null
            }
        }
    }
}
