/*
 * Limits for a cache: how old an entry may get and how large the cache may grow.
 */
package com.opensource.svgaplayer.disk

interface CachePolicy {

    val maxAge: Long

    val maxSize: Long
}
