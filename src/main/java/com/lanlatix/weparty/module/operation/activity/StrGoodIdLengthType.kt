/*
 * Pairs each of three length categories with an integer code from 1 to 3.
 */
package com.lanlatix.weparty.module.operation.activity

enum class StrGoodIdLengthType( val type: Int) {
    GoodId8_12(1),
    GoodId7(2),
    GoodId6(3)
}
