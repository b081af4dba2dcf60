package memcache

import com.facebook.imagepipeline.cache.ValueDescriptor

/** How many bytes of the SVGA memory cache an entry takes. */
typealias SizeCalculator<V> = ValueDescriptor<V>
