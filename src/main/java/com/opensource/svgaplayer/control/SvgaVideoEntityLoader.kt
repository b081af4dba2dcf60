/*
 * Builds an SVGAVideoEntity for a cache key, using the given cache directory.
 */
package com.opensource.svgaplayer.control

import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.File

interface SvgaVideoEntityLoader {
    fun createVideoEntity(
        cacheKey: String,
        cacheDir: File,
    ): SVGAVideoEntity
}
