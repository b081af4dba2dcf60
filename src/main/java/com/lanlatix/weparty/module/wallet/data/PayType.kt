/*
 * Payment types with string values. Google's value is "2"; the other two are phrases.
 */
package com.lanlatix.weparty.module.wallet.data

enum class PayType(val value: String) {
    Google("2"),
    SellCoins("sell coins"),
    FromOfficial("from official")
}
