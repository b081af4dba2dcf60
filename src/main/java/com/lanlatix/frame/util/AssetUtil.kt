/*
 * Opens the named asset through the app-wide context and decodes its bytes as UTF-8 text,
 * returning null if opening or reading throws an IOException.
 */
package com.lanlatix.frame.util

import java.io.IOException

fun readAssetText(filename: String): String? {
    return try {
        val inputStream = AppUtil.instance.appContext.assets.open(filename)
        val bytes = ByteArray(inputStream.available())
        inputStream.read(bytes)
        inputStream.close()
        String(bytes, Charsets.UTF_8)
    } catch (e: IOException) {
        null
    }
}
