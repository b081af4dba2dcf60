package com.lanlatix.frame.util

import android.net.Uri
import java.io.File

/**
 * This path as a uri for the image views: a text that already is a uri (content://, file://, http...) is parsed as
 * it is, a plain file path becomes a file uri; null or empty gives null.
 */
fun String?.getUri(): Uri? {
    if (isNullOrEmpty()) return null
    return if (contains("://")) Uri.parse(this) else Uri.fromFile(File(this))
}
