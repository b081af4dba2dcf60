/*
 * Logging hooks for SVGA loading. Every method has an empty default body, so implementers override
 * only what they need. Event and trace calls may carry a DiffItem.
 */
package com.opensource.svgaplayer.control

import image.DiffItem

interface SvgaLogger {
    fun logInfo(message: String?) {
    }

    fun logEvent(
        message: String?,
        diffItem: DiffItem?,
    ) {
    }

    fun logTrace(
        message: String?,
        diffItem: DiffItem?,
    ) {
    }

    fun logDebug(message: String?) {
    }

    fun logError(
        message: String?,
        throwable: Throwable?,
    ) {
    }
}
