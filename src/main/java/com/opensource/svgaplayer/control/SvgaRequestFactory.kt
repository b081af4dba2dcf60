/*
 * Builds SvgaRequest objects from a path, a File or a Uri, and returns null for unusable input.
 */
package com.opensource.svgaplayer.control

import android.net.Uri
import app.graphics.UriUtils
import java.io.File

object SvgaRequestFactory {

fun fromString(path: String?): SvgaRequest? {
    // A null or empty path gives null; any other string is turned into an asset Uri.
    if (path.isNullOrEmpty()) {
        return null
    }

    val uri = UriUtils.assetUri(path)
    return SvgaRequest(uri)
}

fun fromFile(file: File?): SvgaRequest? {
    // A null file and a file that does not exist both give null.
    if (file?.exists() != true) {
        return null
    }

    val uri = UriUtils.fileUri(file)
    return SvgaRequest(uri)
}

fun fromUri(uri: Uri?): SvgaRequest? {
    if (uri == null) {
        return null
    }

    return SvgaRequest(uri)
}
}
