/*
 * Compares the default locale's language code, ignoring case, with Arabic, Persian and Urdu. Each
 * call reads Locale.getDefault() at that moment.
 */
package com.lanlatix.frame.util

import java.util.Locale

/**
 * RTL locale 帮助类
 */
object RtlLocales {

    fun isArabic(): Boolean {
        return "ar".equals(Locale.getDefault().language, ignoreCase = true)
    }

    fun isPersian(): Boolean {
        return "fa".equals(Locale.getDefault().language, ignoreCase = true)
    }

    fun isUrdu(): Boolean {
        return "ur".equals(Locale.getDefault().language, ignoreCase = true)
    }
}
