@file:JvmName("LineDataKt")

package com.lanlatix.frame.debug.datasource

import androidx.core.util.OooOO0_2

private val lineDataPool by lazy {
    OooOO0_2<LineData>(32)
}

fun obtainLineData(value: Float, label: String): LineData {
    // Reuses the instance OooO0O0() returns, else allocates a new LineData.
    return lineDataPool.OooO0O0()?.apply {
        this.value = value
        this.label = label
    } ?: LineData(value, label)
}
