package com.opensource.svgaplayer.producer

import java.io.IOException

/**
 * A cached entry whose stream could not be opened; the disk read producer falls back to the next
 * producer on it.
 */
class StreamNotFoundException(cause: IOException) : RuntimeException(cause)
