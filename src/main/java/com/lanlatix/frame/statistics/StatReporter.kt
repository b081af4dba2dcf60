package com.lanlatix.frame.statistics

internal interface StatReporter {

    /**
     * immediate is true from report() and false from reportDeferred().
     */
    fun send(event: String, params: Map<String, Any?>, immediate: Boolean)
}
