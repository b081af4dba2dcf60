package com.lanlatix.frame.util

import android.net.Uri
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The host of an http(s) or ws(s) url, "" when the url has none.
 */
fun getUrlHost(url: String): String {
    val httpUrl = url.replaceFirst(Regex("^ws", RegexOption.IGNORE_CASE), "http").toHttpUrlOrNull()
    return httpUrl?.host ?: ""
}

/**
 * The authority (host, with ":port" when the url names one) of a url, "" when it has none.
 */
fun String.authority(): String = Uri.parse(this).authority ?: ""
