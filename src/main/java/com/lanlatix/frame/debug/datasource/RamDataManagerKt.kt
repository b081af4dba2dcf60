/*
 * A shared, lazily built MemoryDataSource whose percent the RAM line source reads.
 */
package com.lanlatix.frame.debug.datasource

internal val ramDataManager: MemoryDataSource by lazy {
    MemoryDataSource()
}
