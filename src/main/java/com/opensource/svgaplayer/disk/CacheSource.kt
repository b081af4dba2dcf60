/*
 * Cached content that can be read as a stream and whose length is reported.
 */
package com.opensource.svgaplayer.disk

import java.io.InputStream

interface CacheSource {

  fun openStream(): InputStream

  fun size(): Long
}
