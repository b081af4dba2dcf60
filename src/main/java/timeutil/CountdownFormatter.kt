package timeutil

import com.lanlatix.frame.util.TimeFormatUtil

/**
 * The time left until a party starts: "HH:mm:ss" within a day, else the start's date and time. Both in milliseconds.
 */
object CountdownFormatter {

    fun format(leftMillis: Long, startMillis: Long): String {
        if (leftMillis >= DAY_MILLIS) return TimeFormatUtil.formatDateTime(startMillis)
        return TimeFormatUtil.formatDuration(leftMillis)
    }

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
}
