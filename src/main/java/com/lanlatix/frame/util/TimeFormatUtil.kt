package com.lanlatix.frame.util

import java.util.ArrayList
import java.util.Date

/**
 * The date and time texts of DateTimeUtilsKt.kt under the names their callers use. Times are in milliseconds.
 */
object TimeFormatUtil {
    /** A span as "mm:ss", or "hh:mm:ss" from an hour on. */
    @JvmStatic fun formatTime(millis: Long): String = formatElapsed(millis)

    @JvmStatic fun formatCountdown(millis: Long): String = formatElapsed(millis)

    /** A span as "hh:mm:ss". */
    @JvmStatic fun formatDuration(millis: Long): String = com.lanlatix.frame.util.formatDuration(millis)

    /** "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic fun formatDateTime(timestamp: Long): String = com.lanlatix.frame.util.formatDateTime(timestamp)

    /** "yyyy-MM-dd". */
    @JvmStatic fun formatDate(timestamp: Long): String = formatDateOnly(timestamp)

    /** Whole days, a started day counting as one. */
    @JvmStatic fun millisToDays(millis: Long): Int = ceilDays(millis)
    @JvmStatic fun getDays(millis: Long): Int = ceilDays(millis)

    /** Whole days passed. */
    @JvmStatic fun toDays(millis: Long): Long = millis / 86400000L

    @JvmStatic fun daysBetween(start: Date, end: Date): Int = com.lanlatix.frame.util.daysBetween(start, end)

    /** Whole months of 30 days. */
    @JvmStatic fun toMonths(millis: Long): Int = monthsFromMillis(millis)
    @JvmStatic fun durationToMonths(millis: Long): Int = monthsFromMillis(millis)

    /** The texts of count days from the timestamp's day on. */
    @JvmStatic fun buildDayList(timestamp: Long, count: Int): ArrayList<String> = getDateStrings(timestamp, count)

    @JvmStatic fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
}
