/*
 * Turns the asynchronous service-binding callback into a blocking wait. onServiceConnected puts
 * the binder into a one-slot queue, and awaitBinder takes it, waiting up to timeoutMillis.
 */
package com.lanlatix.frame.googleservice

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.log.Logger2
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

internal class GooglePlayServiceConnection(
    var timeoutMillis: Long,
) : ServiceConnection {

    private val binderQueue: LinkedBlockingQueue<IBinder> = LinkedBlockingQueue(1)

    private var connectionBound = false

    // Waits for the bound service's binder; may only be called once
    @Throws(InterruptedException::class)
    fun awaitBinder(): IBinder {

        // A second call fails with IllegalStateException, so each instance serves one wait.
        check(!connectionBound)

        connectionBound = true

        // On timeout poll returns null, and the cast throws instead of returning.
        return binderQueue.poll(timeoutMillis, TimeUnit.MILLISECONDS) as IBinder
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            binderQueue.put(service)
        } catch (e: InterruptedException) {
            Logger2.i("tag_google_service", "GPSConnection, onServiceConnected, e:$e")
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Ignore
    }
}
