package com.lanlatix.frame.util

import android.os.Build
import android.text.Html
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * 兼容 HTML 转 Spanned 或 CharSequence
 */

public fun String.fromHtml(): CharSequence {
    // FROM_HTML_MODE_LEGACY is used on API 24+ because the single-argument fromHtml is deprecated
    // there.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

/**
 * 将数字转换为带后缀的富码格式
 * @param count 数字
 */
fun formatCount(count: Long): String {
    return when {
        count <= 0 -> "0"
        count in 1..999 -> count.toString()
        // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale is. For
        // example, 1500 gives "1.5K" and 2345678 gives "2.3M".
        count in 1000..999949 -> String.format(Locale.ENGLISH, "%.1f", count / 1000.0) + "K"
        count in 999950..999999999 -> String.format(Locale.ENGLISH, "%.1f", count / 1000000.0) + "M"
        count in 1000000000..999999999999 -> String.format(Locale.ENGLISH, "%.1f", count / 1000000000.0) + "B"
        else -> String.format(Locale.ENGLISH, "%.1f", count / 1000000000000.0) + "T"
    }
}

/**
 * 将string转换为json
 */
fun String.toJsonObject(): JSONObject? {
    return try {
        JSONObject(this)
    } catch (e: JSONException) {
        null
    }
}

/**
 * 对字符串进行 MD5 加密，返回 32 位 MD5 字符串
 * @return 不为 null
 */
fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    // Kotlin's toByteArray defaults to UTF-8, so non-ASCII input hashes its UTF-8 bytes.
    val digest = md.digest(toByteArray())
    // Signum 1 keeps the value non-negative. toString(16) drops leading zeros, so padStart
    // restores the full 32 hex characters.
    val bigInt = BigInteger(1, digest)
    return bigInt.toString(16).padStart(32, '0')
}

/**
 * 安全转换为 Int，解析失败返回 default 值
 */
fun String?.parseIntOr(default: Int = 0): Int {
    return try {
        // A null receiver makes !! throw, so null, empty, non-numeric or out-of-range input all
        // return default.
        this!!.toInt()
    } catch (e: Exception) {
        default
    }
}

/**
 * 使用 String.format 格式化字符串，自动处理 null 和异常
 * @receiver 格式字符串，可能为 null
 * @param args 可变参数
 * @return 格式化后的字符串，失败或 format 为 null 返回 null
 */
fun String?.format2(vararg args: Any): String? {
    if (this == null) return null
    return try {
        // The default locale is used. A bad pattern or mismatched args throws, which gives null.
        String.format(this, *args)
    } catch (e: Exception) {
        null
    }
}

/**
 * 安全转换为 Int，解析失败返回 default 值
 */
fun String.toIntOr(default: Int = 0): Int {
    return try {
        this.toInt()
    } catch (e: Exception) {
        default
    }
}

/**
 * 安全转换为 Long，解析失败返回 default 值
 */
fun String.toLongOr(default: Long): Long {
    return try {
        java.lang.Long.parseLong(this)
    } catch (e: Exception) {
        default
    }
}

/**
 * 截断字符串
 * @param maxLength 最大长度
 */
fun String?.truncate(maxLength: Int): String {
    if (this == null) return ""
    // The result can be maxLength + 3 characters long. A negative maxLength makes substring throw.
    return if (this.length > maxLength) this.substring(0, maxLength) + "..." else this
}
