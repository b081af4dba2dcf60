/*
 * Numeric operation codes on a user's good: USE is 1, NO_USE is 2.
 */
package com.lanlatix.weparty.module.store.data

enum class UserGoodOpType(val type: Int) {
    USE(1),
    NO_USE(2)
}
