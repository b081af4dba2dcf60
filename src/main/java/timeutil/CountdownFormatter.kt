package timeutil

import com.lanlatix.frame.util.formatDateTime
import com.lanlatix.frame.util.formatDuration

/**
 * The time left until a party starts: "HH:mm:ss" within a day, else the start's date and time. Both in milliseconds.
 */
object CountdownFormatter {

    fun format(leftMillis: Long, startMillis: Long): String {
        if (leftMillis >= DAY_MILLIS) return formatDateTime(startMillis)
        return formatDuration(leftMillis)
    }

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
}
