/*
 * Wraps a raw value that StatEvent stores in place of the wrapper.
 */
package com.lanlatix.frame.statistics

interface EventValue {
    val value: Any
}
