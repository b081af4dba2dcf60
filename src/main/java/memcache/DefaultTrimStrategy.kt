package memcache

import com.facebook.imagepipeline.cache.BitmapMemoryCacheTrimStrategy

/** How much of the SVGA memory cache goes when the system is short of memory. */
typealias DefaultTrimStrategy = BitmapMemoryCacheTrimStrategy
