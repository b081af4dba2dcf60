/*
 * Holds the single lazily created CpuDataManager that CpuDataSource reads.
 */
@file:JvmName("CpuDataManagerKt")

package com.lanlatix.frame.debug.datasource

val cpuDataManager: CpuDataManager by lazy {
    CpuDataManager()
}
