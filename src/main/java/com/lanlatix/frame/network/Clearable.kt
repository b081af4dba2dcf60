/*
 * Declares a single clear operation, one of the roles CompositeSocket combines.
 */
package com.lanlatix.frame.network

interface Clearable {
    fun clear()
}
