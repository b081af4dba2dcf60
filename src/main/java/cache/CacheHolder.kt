package cache

/** Holds the app's local cache (LocalCache), which the language screen clears after a switch. */
object CacheHolder {
    val cache: LocalCache get() = LocalCache
}
