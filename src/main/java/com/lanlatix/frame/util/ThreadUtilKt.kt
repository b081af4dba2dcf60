/*
 * Shares one lazily built Handler on the main Looper; runOnUiThread runs the task inline when
 * already on the main thread and posts it otherwise.
 */
@file:JvmName("ThreadUtilKt")

package com.lanlatix.frame.util

import android.os.Handler
import android.os.Looper

val uiThreadHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

val isMainThread: Boolean get() = Looper.getMainLooper() == Looper.myLooper()

fun removeUiCallbacks(r: Runnable) = uiThreadHandler.removeCallbacks(r)

fun runOnUiThread(r: Runnable) {
    if (isMainThread) {
        r.run()
        return
    }
    uiThreadHandler.post(r)
}

fun postOnUiThreadDelayed(r: Runnable, delayMillis: Long) {
    uiThreadHandler.postDelayed(r, delayMillis)
}
