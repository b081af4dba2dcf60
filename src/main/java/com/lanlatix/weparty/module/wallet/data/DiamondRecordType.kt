/*
 * Direction of a diamond record: Reduce carries 0 and ADD carries 1.
 */
package com.lanlatix.weparty.module.wallet.data

enum class DiamondRecordType(val value: Int) {
    Reduce(0),
    ADD(1)
}
