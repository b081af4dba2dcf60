package com.lanlatix.frame.ext

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Copies this image file into the device's picture album, under Pictures/<dir> with the given name; the album's uri
 * of the copy, or null when it could not be written.
 */
fun File.saveToAlbum(context: Context, name: String, dir: String): Uri? {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, name)
        put(MediaStore.Images.Media.MIME_TYPE, if (name.endsWith(".png", true)) "image/png" else "image/jpeg")
        put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + dir)
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    return try {
        resolver.openOutputStream(uri)?.use { out -> inputStream().use { it.copyTo(out) } } ?: return null
        uri
    } catch (e: Exception) {
        resolver.delete(uri, null, null)
        null
    }
}
