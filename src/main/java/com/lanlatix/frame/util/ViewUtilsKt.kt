/*
 * Small view helpers. Drawable placement and the Unicode direction wrapper both depend on
 * ScreenUtil.isSpecialRom(), and the rest cover point distance, age, date formatting, the soft
 * keyboard and the clipboard. System services are looked up through AppUtil.appContext, and
 * showSoftInputDelayed defers showSoftInput by posting it to the view.
 */
package com.lanlatix.frame.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.PointF
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * When ScreenUtil.isSpecialRom() is true the drawable goes in the left slot, otherwise in the
 * right slot; setEndDrawable does the opposite.
 */
fun setStartDrawable(textView: AppCompatTextView, @DrawableRes drawableRes: Int) {
    if (ScreenUtil.isSpecialRom()) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
    } else {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
    }
}

fun setEndDrawable(textView: AppCompatTextView, @DrawableRes drawableRes: Int) {
    if (ScreenUtil.isSpecialRom()) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
    } else {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }
}

/**
 * Wraps the text in a right-to-left isolate (U+2067) or a left-to-right isolate (U+2066), both
 * closed by U+2069; null text becomes an empty string.
 */
fun wrapBidiText(text: String?): String {
    return text?.let {
        if (ScreenUtil.isSpecialRom()) {
            "\u2067$text\u2069"
        } else {
            "\u2066$text\u2069"
        }
    } ?: ""
}

/**
 * Euclidean distance computed in double precision: (0,0) to (3,4) gives 5.0.
 */
fun distance(p0: PointF, p1: PointF): Double {
    return sqrt((p0.x - p1.x).toDouble().pow(2.0) + (p0.y - p1.y).toDouble().pow(2.0))
}

fun calculateAge(birthday: Long): Int {
    val birthDate = Date(birthday)
    val calendar = Calendar.getInstance()
    val now = calendar.time
    // 如果现在的时间早于birthday的时间，直接返回0
    if (now.before(birthDate)) {
        return 0
    }

    val nowYear = calendar[Calendar.YEAR]
    val nowMonth = calendar[Calendar.MONTH] + 1
    val nowDay = calendar[Calendar.DAY_OF_MONTH]

    calendar.time = birthDate
    val birthDateYear = calendar[Calendar.YEAR]
    val birthDateMonth = calendar[Calendar.MONTH] + 1
    val birthDateDay = calendar[Calendar.DAY_OF_MONTH]

    // The year difference drops by one while this year's birthday is still ahead: for a birth date
    // of 2000-06-15, the result is 23 on 2024-06-14 and 24 on 2024-06-15.
    var age = nowYear - birthDateYear
    if (nowMonth <= birthDateMonth) {
        if (nowMonth == birthDateMonth) {
            if (nowDay < birthDateDay) age--
        } else {
            age--
        }
    }
    return age
}
/**
 * 计算指定时间戳的日期为 "yyyy-MM-dd" 格式。
 *
 * @param timestamp 时间戳（毫秒）。
 * @return 格式化后的日期字符串。
 */
fun formatDateYmd(timestamp: Long): String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    return simpleDateFormat.format(Date(timestamp))
}

/**
 * 隐藏软键盘
 */
fun hideSoftInput(targetView: View) {
    val imm = AppUtil.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    try {
        imm.hideSoftInputFromWindow(targetView.windowToken, 0)
    } catch (e: Exception) {
        // ignore
    }
}

/**
 * 显示软键盘
 */
fun showSoftInput(targetView: View) {
    val imm = AppUtil.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    try {
        // The view takes focus first so the input method has a target for the forced show.
        targetView.requestFocus()
        imm.showSoftInput(targetView, InputMethodManager.SHOW_FORCED)
    } catch (e: RuntimeException) {
        // ignored
    }
}

/**
 * 延迟显示软键盘
 */
fun showSoftInputDelayed(targetView: View) {
    // Runs showSoftInput 200 ms later on the view's message queue.
    targetView.postDelayed({
        showSoftInput(targetView)
    }, 200L)
}

/**
 * Returns true only when the clipboard service exists and the clip was set; a missing service or
 * any exception gives false.
 */
fun copyToClipboard(label: CharSequence?, text: CharSequence?): Boolean {
    return try {
        val clipboard = AppUtil.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.let {
            val clip = ClipData.newPlainText(label, text)
            it.setPrimaryClip(clip)
            true
        } ?: false
    } catch (e: Exception) {
        // ignore
        false
    }
}
