/*
 * Helpers that find the charset and MIME type of web content from OkHttp response headers or from
 * a URL. Header parsing falls back to a default, or null, on any throwable. URL lookup tries
 * Android's MimeTypeMap first, then a fixed suffix check on the parsed path, and ends at the given
 * default.
 */
package com.lanlatix.weparty.webview.util

import android.net.Uri
import android.webkit.MimeTypeMap
import java.nio.charset.Charset
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Returns the canonical charset name, for example "text/html; charset=utf-8" gives "UTF-8". A
 * missing header or a header with no charset gives default, which is the platform charset name
 * unless one is passed.
 */
fun getCharsetFromHeaders(headers: okhttp3.Headers, default: String = Charset.defaultCharset().name()): String {
    return try {
        val type = headers["Content-Type"]?.toMediaTypeOrNull()
        val charset = type?.charset()
        charset?.toString() ?: default
    } catch (e: Throwable) {
        default
    }
}

fun getMimeTypeFromHeaders(headers: okhttp3.Headers?): String? {
    return try {
        val type = headers?.get("Content-Type")?.toMediaTypeOrNull()
        // Parameters are dropped, so "text/html; charset=utf-8" gives "text/html"; with no headers
        // or no Content-Type the result is null.
        type?.let { "${it.type}/${it.subtype}" }
    } catch (e: Throwable) {
        null
    }
}

fun getMimeTypeFromUrl(_url: String, default: String = "text/html"): String {
    // The fallback path check sees this replaced string, not _url.
    val url = _url.replace("@", "_")
    return try {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
        // An unknown or empty extension yields null here, which sends the URL to
        // getMimeTypeFromPath.
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
    } catch (e: Throwable) {
        null
    } ?: getMimeTypeFromPath(url, default)
}

fun getMimeTypeFromPath(url: String, default: String): String {
    return try {
        val uri = Uri.parse(url)
        when {
            uri.path?.endsWith(".css") ?: false -> "text/css"
            uri.path?.endsWith(".js") ?: false -> "application/javascript"
            uri.path?.endsWith(".jpg") ?: false ||
                    uri.path?.endsWith(".gif") ?: false ||
                    uri.path?.endsWith(".png") ?: false ||
                    uri.path?.endsWith(".jpeg") ?: false ||
                    uri.path?.endsWith(".webp") ?: false ||
                    uri.path?.endsWith(".bmp") ?: false ||
                    uri.path?.endsWith(".ico") ?: false -> "image/*"
            uri.path?.endsWith(".json") ?: false -> "application/json"
            else -> default
        }
    } catch (e: Throwable) {
        default
    }
}
