/*
 * Sends one named event with its parameter map and an immediate flag chosen by the caller.
 */
package com.lanlatix.frame.statistics

interface StatReporter {

    fun send(event: String, params: MutableMap<String, Any>, immediate: Boolean)
}
