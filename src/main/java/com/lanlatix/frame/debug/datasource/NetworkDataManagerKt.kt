/*
 * Holds the single lazily created StartTimeDataSource that NetworkDataSource reads.
 */
@file:JvmName("NetworkDataManagerKt")

package com.lanlatix.frame.debug.datasource

val networkDataManager: StartTimeDataSource by lazy {
    StartTimeDataSource()
}
