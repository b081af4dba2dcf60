package com.lanlatix.frame.network.util

import android.os.HandlerThread
import android.os.Looper

/**
 * The network thread: socket state, timeouts and push dispatch run on its looper.
 */
object ThreadUtil {

    private val networkThread by lazy {
        HandlerThread("network_thread").apply { start() }
    }

    fun getNetworkLooper(): Looper = networkThread.looper
}
