/*
 * Direction of a game-coin record, with the same codes as diamonds: Reduce 0, ADD 1.
 */
package com.lanlatix.weparty.module.wallet.data

enum class GameCoinsRecordType(val value: Int) {
    Reduce(0),
    ADD(1)
}
