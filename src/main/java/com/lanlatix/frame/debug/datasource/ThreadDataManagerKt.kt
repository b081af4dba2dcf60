/*
 * A shared, lazily built ThreadCountDataSource that the thread line source reads.
 */
package com.lanlatix.frame.debug.datasource

internal val threadDataManager: ThreadCountDataSource by lazy {
    ThreadCountDataSource()
}
