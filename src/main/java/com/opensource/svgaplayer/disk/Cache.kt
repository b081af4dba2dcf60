/*
 * Generic contract: turn any value into a key, then get, apply or remove by it.
 */
package com.opensource.svgaplayer.disk

/**
 * 缓存
 */
interface Cache<K, R, I> {

  fun toKey(key: Any): K

  fun get(key: K): R

  fun apply(key: K)

  fun remove(key: K)
}
