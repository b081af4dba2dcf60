@file:JvmName("LineDataKt")

package com.lanlatix.frame.debug.datasource

import androidx.core.util.Pools

private val lineDataPool by lazy {
    Pools.SimplePool<LineData>(32)
}

fun obtainLineData(value: Float, label: String): LineData {
    // Reuses the instance acquire() returns, else allocates a new LineData.
    return lineDataPool.acquire()?.apply {
        this.value = value
        this.label = label
    } ?: LineData(value, label)
}
