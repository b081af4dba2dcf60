package memcache

import app.graphics.Supplier2
import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.cache.LruCountingMemoryCache
import com.facebook.imagepipeline.cache.MemoryCache
import com.facebook.imagepipeline.cache.MemoryCacheParams

/** The memory cache of decoded SVGA images: an LRU counting cache within the supplied limits. */
class SvgaMemoryCache<K, V>(
    sizeCalculator: SizeCalculator<V>,
    trimStrategy: MemoryCache.CacheTrimStrategy,
    paramsSupplier: Supplier2<MemoryCacheParams>
) : LruCountingMemoryCache<K, V>(sizeCalculator, trimStrategy, Supplier { paramsSupplier.get() }, null, false, false)
