package com.lanlatix.frame.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.text.BidiFormatter
import keyboard.KeyboardUtil
import java.util.Calendar

/** Small view and text helpers: clipboard, keyboard, a text's drawables, birthdays. */
object ViewUtils {
    /** Puts the text on the clipboard under the label. */
    @JvmStatic
    fun copyToClipboard(label: CharSequence?, text: CharSequence?) {
        val clipboard = AppUtil.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    @JvmStatic
    fun copyText(label: CharSequence?, text: CharSequence?) = copyToClipboard(label, text)

    @JvmStatic
    fun hideKeyboard(view: View) = KeyboardUtil.hideKeyboard(view)

    @JvmStatic
    fun hideSoftInput(view: View) = KeyboardUtil.hideKeyboard(view)

    @JvmStatic
    fun showKeyboard(view: View) = KeyboardUtil.showKeyboard(view)

    /** The text kept in its own direction inside text of the other direction (names in RTL lines). */
    @JvmStatic
    fun safeText(text: String?): String = BidiFormatter.getInstance().unicodeWrap(text ?: "")

    @JvmStatic
    fun trimName(name: String): String = name.trim()

    @JvmStatic
    fun setDrawableStart(textView: TextView, @DrawableRes resId: Int) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
    }

    @JvmStatic
    fun setCompoundDrawableRes(textView: TextView, @DrawableRes resId: Int) = setDrawableStart(textView, resId)

    @JvmStatic
    fun setEndDrawable(textView: TextView, @DrawableRes resId: Int) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
    }

    /** "yyyy-MM-dd" of a time in ms. */
    @JvmStatic
    fun toYymmddStr(timestamp: Long): String = formatDateOnly(timestamp)

    @JvmStatic
    fun formatBirthday(birthday: Long): String = toYymmddStr(birthday)

    /** Whole years from the birthday (ms) to now. */
    @JvmStatic
    fun getAge(birthday: Long): Int {
        val born = Calendar.getInstance().apply { timeInMillis = birthday }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--
        return age
    }
}
