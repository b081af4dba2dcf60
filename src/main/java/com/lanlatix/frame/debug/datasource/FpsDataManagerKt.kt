/*
 * Holds the single lazily created FpsDataSource2 that FpsDataSource reads.
 */
@file:JvmName("FpsDataManagerKt")

package com.lanlatix.frame.debug.datasource

val fpsDataManager: FpsDataSource2 by lazy {
    FpsDataSource2()
}
