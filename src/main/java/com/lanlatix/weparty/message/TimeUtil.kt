package com.lanlatix.weparty.message

import com.lanlatix.frame.util.formatMonthDayTime

/** The time line shown above a message of the session page. */
object TimeUtil {
    fun formatTime(time: Long): String = formatMonthDayTime(time)
}
