/*
 * Fixed defaults: 10 * 1024 * 1024 = 10,485,760 for size, and seven days in milliseconds
 * (604,800,000) for age.
 */
package com.opensource.svgaplayer.disk

import java.util.concurrent.TimeUnit

internal class DefaultCachePolicy : CachePolicy {

  override val maxSize: Long
    get() = 10 * 1024 * 1024L

  override val maxAge: Long
    get() = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS)
}
