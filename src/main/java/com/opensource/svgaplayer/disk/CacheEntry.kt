/*
 * Describes a cached item by its file location and an optional policy.
 */
package com.opensource.svgaplayer.disk

import java.io.File

interface CacheEntry {

  val policy: CachePolicy?

  val path: File
}
