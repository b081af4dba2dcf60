package com.lanlatix.frame.util

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The host of an http(s) or ws(s) url, "" when the url has none.
 */
fun getUrlHost(url: String): String {
    val httpUrl = url.replaceFirst(Regex("^ws", RegexOption.IGNORE_CASE), "http").toHttpUrlOrNull()
    return httpUrl?.host ?: ""
}
