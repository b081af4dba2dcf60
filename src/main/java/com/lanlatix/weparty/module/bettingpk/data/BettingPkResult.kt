/*
 * Maps the integer PK result codes from server data to outcomes.
 */
package com.lanlatix.weparty.module.bettingpk.data

enum class BettingPkResult(val result: Int) {
    DRAW(0),

    OWNER(1),

    OTHER(2);

    companion object {
        @JvmStatic
        fun getResultBy(integer: Int?): BettingPkResult? {
            // Null returns early; otherwise a linear scan, so code 3 yields null.
            if (integer == null) return null
            values().forEach {
                if (it.result == integer) return it
            }
            return null
        }
    }
}
