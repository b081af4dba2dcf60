/*
 * Runs work on one lazily created Handler bound to the network looper.
 */
package com.lanlatix.frame.network.util

import android.os.Handler
import android.os.Looper

/**
 * 网络线程的Handler
 */
private val networkHandler = lazy {
    Handler(ThreadUtil.getNetworkLooper())
}

fun getNetworkHandler() = networkHandler.value

fun postNetworkTask(runnable: Runnable, delayMillis: Long = 0) {
    // With no delay and already on the network looper, the task runs inline, so it finishes before
    // this call returns rather than after queued messages.
    if (delayMillis == 0L && Looper.myLooper() === getNetworkHandler().looper) {
        runnable.run()
    } else {
        getNetworkHandler().postDelayed(runnable, delayMillis)
    }
}

fun removeNetworkTask(runnable: Runnable) {
    getNetworkHandler().removeCallbacks(runnable)
}
