package cache

/**
 * The key of an entry in the SVGA disk cache: the disk cache names the entry's file after id().
 */
interface CacheKey {
    fun id(): String
}
