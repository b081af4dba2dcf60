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

/**
 * This url without its query and fragment: "https://a.b/c?x=1#y" gives "https://a.b/c".
 */
fun String.urlWithoutQuery(): String = substringBefore('#').substringBefore('?')

/**
 * This url in one form for comparing two urls: without its fragment and trailing "/", its scheme and host in lower case.
 */
fun String.normalizeUrl(): String {
    val url = trim().substringBefore('#').trimEnd('/')
    val uri = Uri.parse(url)
    val scheme = uri.scheme ?: return url
    val authority = uri.encodedAuthority ?: return url
    return scheme.lowercase() + "://" + authority.lowercase() + url.substringAfter(authority, "")
}
