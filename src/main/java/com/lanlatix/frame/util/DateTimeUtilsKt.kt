/*
 * Converts millisecond timestamps and durations into day boundaries, day counts, rounded-up units
 * and display strings. The functions share no state, and each formatter builds its own
 * SimpleDateFormat on every call. Calendar work uses the default time zone, except in endOfDay,
 * which takes a zone, and formatMinuteSecond, which uses UTC. getDateStrings calls
 * formatDateWithOffset once per day, and formatDurationSeconds turns seconds into milliseconds for
 * formatDuration.
 */
package com.lanlatix.frame.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil

/**
 * 将毫秒时间戳转换为分钟向上取整的分钟数（不足1分钟按1分钟计）
 * @param ms 毫秒
 */
fun ceilMinutes(ms: Long): Int {
    // Float division and then a ceiling, so part of a minute counts as a whole one: 61000 ms gives
    // 1.0167 and then 2, 60000 gives 1, and 0 gives 0.
    return ceil(ms / 60000f).toInt()
}
/**
 * 计算两个日期之间的天数差，考虑闰年
 * @param start 开始日期
 * @param end 结束日期
 * @return 结束日期与开始日期之间的天数差
 */
fun daysBetween(start: Date, end: Date): Int {
    val startCal = Calendar.getInstance().apply { time = start }
    val endCal = Calendar.getInstance().apply { time = end }

    val startDay = startCal.get(Calendar.DAY_OF_YEAR)
    val endDay = endCal.get(Calendar.DAY_OF_YEAR)

    val startYear = startCal.get(Calendar.YEAR)
    val endYear = endCal.get(Calendar.YEAR)

    // 如果年份相同，直接返回天数差
    if (startYear == endYear) return endDay - startDay

    // When the years differ, the lengths of the years from startYear up to but not including
    // endYear are added up, then the day-of-year difference is added: 2023-12-31 (day 365) to
    // 2024-01-01 (day 1) gives 365 + 1 - 365 = 1.
    var days = 0
    // 处理跨年情况
    for (year in startYear until endYear) {
        // 判断是否为闰年
        days += if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) 366 else 365
    }

    // 加上最后一年的天数差
    days += endDay - startDay

    return days
}
/**
 * 获取指定日期在指定时区下的当天结束时间
 * @param day 日期
 * @param timeZone 时区
 * @return 当天的23:59:59.999，返回一个 Date 类型的日期对象
 */
fun endOfDay(day: Date, timeZone: TimeZone): Date {
    // The zone is set before the time, so the fields below fall on that zone's calendar day and
    // the result is its last millisecond.
    val calendar = Calendar.getInstance().apply {
        this.timeZone = timeZone
        time = day
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)  // 将毫秒设置为最后一毫秒
    }
    return calendar.time
}
/**
 * 获取指定日期的当天开始时间
 * @param day 日期
 * @return 当天的00:00:00.000，返回一个 Date 类型的日期对象
 */
fun startOfDay(day: Date): Date {
    val calendar = Calendar.getInstance().apply {
        time = day
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return calendar.time
}
/**
 * 根据给定的时间戳和天数偏移量，格式化日期字符串
 * @param timestamp 时间戳（毫秒）
 * @param daysOffset 需要偏移的天数
 * @return 返回格式化后的日期字符串，格式为 yyyy-MM-dd
 */
@SuppressLint("SimpleDateFormat")
fun formatDateWithOffset(timestamp: Long, daysOffset: Int): String {
    // 将给定的时间戳转换为 Calendar 对象
    val calendar = Calendar.getInstance().apply {
        // The lenient Calendar carries a DAY_OF_YEAR past the end of the year into the next year,
        // so day 365 of a common year plus 3 becomes January 3 of the next year.
        time = Date(timestamp)
        // 通过设置 DAY_OF_YEAR 进行天数偏移
        set(Calendar.DAY_OF_YEAR, get(Calendar.DAY_OF_YEAR) + daysOffset)
    }
    // 定义日期格式化器
    return SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
}
/**
 * 从时间戳转换为月份
 * @param timestamp 时间戳（毫秒）
 * @return 返回从时间戳转换后的月份数
 */
fun monthsFromMillis(timestamp: Long): Int {
    // Every month counts as a fixed 30 days and the division truncates: 60 days (5,184,000,000 ms)
    // gives 2, and 59 days gives 1.
    return (timestamp / (30L * 24 * 60 * 60 * 1000)).toInt() // 转换为月份
}
/**
 * 根据当前时间戳获取指定数量的日期字符串
 * @param timestamp 时间戳
 * @param count 日期数量
 * @return 返回日期字符串列表
 */
fun getDateStrings(timestamp: Long, count: Int): ArrayList<String> {
    // Entry 0 is the timestamp's own date and each later entry is one day after it; a count of
    // zero or less gives an empty list.
    val dateStrings = ArrayList<String>()
    // 获取指定数量的日期字符串
    for (i in 0 until count) {
        dateStrings.add(formatDateWithOffset(timestamp, i))
    }
    return dateStrings
}
/**
 * 将毫秒时间戳转换为天数并向上取整
 * @param millis 毫秒
 */
fun ceilDays(millis: Long): Int {
    return ceil(millis / 86400000f).toInt()
}
fun ceilHours(millis: Long): Int {
    return ceil(millis / 3600000f).toInt()
}
/**
 * 获取今天凌晨00:00的时间戳
 */
fun getTodayStartMillis(): Long {
    return startOfDay(Date()).time
}

/**
 * 格式化时间为小时分钟格式
 * @param timestamp 时间戳
 * @return 格式化后的时间字符串
 */
@SuppressLint("SimpleDateFormat")
fun formatHourMinuteEnglish(timestamp: Long): String {
    return SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date(timestamp))
}

@SuppressLint("SimpleDateFormat")
fun formatMonthDayTime(timestamp: Long): String {
    return SimpleDateFormat("MM.dd HH:mm", Locale.ENGLISH).format(Date(timestamp))
}

@SuppressLint("SimpleDateFormat")
fun formatDateTimeSeconds(timestamp: Long): String {
    return SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.ENGLISH).format(Date(timestamp))
}

@SuppressLint("SimpleDateFormat")
fun formatDotDate(timestamp: Long): String {
    return SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH).format(Date(timestamp))
}
@SuppressLint("SimpleDateFormat")
fun formatHourMinute(timestamp: Long): String {
    return SimpleDateFormat("HH:mm").format(Date(timestamp))
}

@SuppressLint("SimpleDateFormat")
fun formatDuration(milliseconds: Long): String {
    // Hours do not wrap at 24: 3,723,000 ms gives "01:02:03" and 90,000,000 ms gives "25:00:00".
    val hours = milliseconds / 3600000
    val minutes = milliseconds % 3600000 / 60000
    val seconds = milliseconds % 60000 / 1000

    return "${zeroPadTime(hours)}:${zeroPadTime(minutes)}:${zeroPadTime(seconds)}"
}

fun formatDurationSeconds(seconds: Long): String {
    return formatDuration(seconds * 1000)
}

private fun zeroPadTime(value: Long): String {
    return when {
        value < 10 -> "0$value"
        else -> value.toString()
    }
}

@SuppressLint("SimpleDateFormat")
fun formatMonthDay(timestamp: Long): String {
    val simpleDateFormat = SimpleDateFormat("MM-dd")
    return simpleDateFormat.format(Date(timestamp))
}

@SuppressLint("SimpleDateFormat")
fun formatDateTimeMinute(timestamp: Long): String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    return simpleDateFormat.format(Date(timestamp))
}

@SuppressLint("SimpleDateFormat")
fun formatElapsed(time: Long): String {
    // The hour part and its colon appear only once a full hour has passed: 125,000 ms gives
    // "02:05" and 3,725,000 ms gives "01:02:05".
    val hours = time / 3600000
    val minutes = time % 3600000 / 60000
    val seconds = time % 60000 / 1000

    return buildString {
        if (hours > 0) {
            append(zeroPadTwoDigits(hours))
            append(":")
        }
        append(zeroPadTwoDigits(minutes))
        append(":")
        append(zeroPadTwoDigits(seconds))
    }
}

@SuppressLint("SimpleDateFormat")
fun formatMinuteSecond(time: Long): String {
    // UTC keeps any zone offset out of the fields, so the value reads as a duration; whole hours
    // are dropped, so 3,725,000 ms also gives "02:05".
    val simple = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
    return simple.format(Date(time))
}

private fun zeroPadTwoDigits(value: Long): String {
    return if (value < 10) "0$value" else value.toString()
}

@SuppressLint("SimpleDateFormat")
fun formatDateOnly(timestamp: Long): String {
    return SimpleDateFormat("yyyy-MM-dd").format(Date(timestamp))
}

@SuppressLint("SimpleDateFormat")
fun formatDateTime(timestamp: Long): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(timestamp))
}
