/*
 * Contract for reusable values, where get takes a minimum size and sizeOf measures a value.
 */
package app.pool

/**
 * 简单的对象池。
 */
interface ObjectPool<T> {
    fun get(minimumSize: Int): T
    fun pop(): T
    fun put(value: T)
    fun sizeOf(value: T): Int
}
