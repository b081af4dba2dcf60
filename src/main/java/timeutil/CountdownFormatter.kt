package timeutil

import com.lanlatix.frame.util.TimeFormatUtil
import java.util.Locale

/**
 * The time left until a party starts: "HH:mm:ss" within a day, else the start's date and time. Both in milliseconds.
 */
object CountdownFormatter {

    fun format(leftMillis: Long, startMillis: Long): String {
        if (leftMillis >= DAY_MILLIS) return TimeFormatUtil.formatDateTime(startMillis)
        val seconds = leftMillis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
}
