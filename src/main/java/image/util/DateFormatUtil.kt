/*
 * Formats epoch milliseconds with SimpleDateFormat, using the English locale and the device's
 * default time zone. Each call builds its own formatter, so the functions share no state.
 */
package image.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("SimpleDateFormat")
fun formatWithPattern(millis: Long, pattern: String): String {
    val sdf = SimpleDateFormat(pattern, Locale.ENGLISH)
    return sdf.format(Date(millis))
}

// 使用yyyy.MM格式简洁化调用
@SuppressLint("SimpleDateFormat")
fun formatYearMonth(millis: Long): String {
    val sdf = SimpleDateFormat("yyyy.MM", Locale.ENGLISH)
    return sdf.format(Date(millis))
}

// 使用yyyyMMdd格式简洁化调用
@SuppressLint("SimpleDateFormat")
fun formatDateCompact(millis: Long): String {
    val sdf = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
    return sdf.format(Date(millis))
}
