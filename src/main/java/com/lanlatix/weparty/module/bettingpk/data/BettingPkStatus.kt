/*
 * Maps integer PK status codes, from 0 to 4, to lifecycle states.
 */
package com.lanlatix.weparty.module.bettingpk.data

enum class BettingPkStatus(val status: Int) {
    WAIT(0),

    WAIT_LOCK(1),

    IN_PK(2),

    OVER(3),

    OVER_REWARD(4);

    companion object {
        @JvmStatic
        fun getStatusBy(status: Int?): BettingPkStatus? {
            values().forEach {
                // The null check sits inside the loop, so null scans all five values and returns
                // null; 2 maps to IN_PK.
                if (status != null && it.status == status) return it
            }
            return null
        }
    }

}
