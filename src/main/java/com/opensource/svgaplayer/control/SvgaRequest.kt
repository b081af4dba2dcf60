/*
 * Wraps a Uri as a load request and classifies its source kind once, at construction.
 */
package com.opensource.svgaplayer.control

import android.net.Uri
import com.opensource.svgaplayer.datasource.SourceUriType
import app.graphics.UriUtils

class SvgaRequest(val uri: Uri) {

    /**
     * The setter is private, so only init assigns it, and the value stays fixed for the request's
     * life.
     */
    var uriType = SourceUriType.SOURCE_TYPE_UNKNOWN
        private set

    var contextId: Int = 0

    var priority = 0

    init {
        // Runs after the property initializers, so it replaces the UNKNOWN default.
        uriType = resolveUriType(uri)
    }

    fun resolveUriType(uri: Uri): SourceUriType {
        // The checks run in order and the first match wins; a Uri that matches none stays UNKNOWN.
        return when {
            UriUtils.isNetworkUri(uri) -> SourceUriType.SOURCE_TYPE_NETWORK
            UriUtils.isAssetUri(uri) -> SourceUriType.SOURCE_TYPE_LOCAL_ASSET
            UriUtils.isFileUri(uri) -> SourceUriType.SOURCE_TYPE_LOCAL_FILE
            else -> SourceUriType.SOURCE_TYPE_UNKNOWN
        }
    }

    override fun toString(): String {
        // priority is left out of this text.
        return "SvgaRequest(uri:$uri, uriType:${uriType}, contextId:$contextId)"
    }

}
