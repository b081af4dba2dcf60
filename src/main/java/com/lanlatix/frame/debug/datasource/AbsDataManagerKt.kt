/*
 * Lazily starts one background looper thread whose Handler runs the periodic sampling tasks.
 */
@file:JvmName("AbsDataManagerKt")

package com.lanlatix.frame.debug.datasource

import android.os.Handler
import android.os.HandlerThread

val performanceHandler: Handler by lazy {
    val thread = HandlerThread("FloatPerformanceView").apply {
        start()
    }
    Handler(thread.looper)
}
