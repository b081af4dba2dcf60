/*
 * Defines the two PK lengths, each stored both in minutes and in seconds, with a lookup from
 * either unit.
 */
package com.lanlatix.weparty.module.bettingpk.data

enum class BettingPkTime(val time: Int, val duration: Long) {
    /**
     * The duration is in seconds: 10 * 60 = 600.
     */
    MINUTES_10(10, 10 * 60),

    MINUTES_60(60, 60 * 60);

    companion object {
        @JvmStatic
        fun getTimeBy(time: Int?): BettingPkTime? {
            if (time == null) return null
            values().forEach { if (it.time == time) return it }
            return null
        }

        /**
         * Overload keyed on the duration in seconds: getTimeBy(3600L) gives MINUTES_60, but an Int
         * literal 3600 selects the minute overload and yields null.
         */
        @JvmStatic
        fun getTimeBy(duration: Long?): BettingPkTime? {
            if (duration == null) return null
            values().forEach { if (it.duration == duration) return it }
            return null
        }
    }

}
