/*
 * Self-typed holder whose getService returns null to mark a placeholder that has no implementation
 * yet.
 */
package com.lanlatix.frame.aab

interface ServiceHolder<T : ServiceHolder<T>> {
    fun getService(): T?
}
