package cache

/**
 * The key of an SVGA resource: its uri string, which also names its disk cache entry.
 */
interface SvgaCacheKey : CacheKey {
    fun getUriString(): String

    override fun id(): String = getUriString()
}
