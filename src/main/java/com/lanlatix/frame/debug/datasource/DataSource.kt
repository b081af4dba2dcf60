/*
 * The contract for anything that yields one chart point per sample call.
 */
package com.lanlatix.frame.debug.datasource

interface DataSource {

    fun sample(): LineData

}
