/*
 * Declares a callback that receives a clicked key and an optional value, which defaults to null.
 */
package com.lanlatix.weparty.debug

interface ClickValueListener {
    fun clickValue(key: String, value: String? = null)
}
