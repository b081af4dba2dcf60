/*
 * Base type for one image step, which takes a file path and returns the path the next step should
 * use.
 */
package com.lanlatix.weparty.imageselect.processor

abstract class ImageProcessor {

    abstract suspend fun process(path: String): String
}
