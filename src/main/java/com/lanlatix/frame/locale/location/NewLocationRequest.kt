/*
 * When permission is granted, it starts high-accuracy updates and waits for one result through a
 * NewLocationListener, with a 15-second UI-thread timeout; without permission it reports
 * PermissionNoGrantError at once.
 */
package com.lanlatix.frame.locale.location

import android.annotation.SuppressLint
import android.os.Looper
import com.lanlatix.frame.base.PermissionNoGrantError
import com.lanlatix.frame.locale.location.constant.LocationTimeoutError
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.google.android.gms.location.LocationRequest
import kotlin.jvm.internal.Ref

internal class NewLocationRequest(
    private val manager: LocationManager,
    private val listener: LocationListener2
) : (Boolean) -> Unit {

    @SuppressLint("MissingPermission")
    override fun invoke(granted: Boolean) {
        if (granted) {
            // The Ref lets the listener cancel the timeout runnable, which is created after the
            // listener.
            val timeoutRef = Ref.ObjectRef<Runnable?>()
            val locationListener = NewLocationListener(timeoutRef, manager, listener)
            manager.listeners.addIfAbsent(locationListener)
            val r = Runnable {
                manager.listeners.remove(locationListener)
                // On timeout, updates stop only if no other listener still waits.
                if (manager.listeners.isEmpty()) {
                    manager.fusedClient?.removeLocationUpdates(manager)
                }
                listener.onLocationError(LocationTimeoutError())
            }
            timeoutRef.element = r
            postOnUiThreadDelayed(r, 1000 * 15)
            val locationRequest = LocationRequest.create().apply {
                interval = 1000 * 5
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            // The manager is the callback, so results reach the registered listeners through its
            // overrides on the main looper.
            manager.fusedClient!!.requestLocationUpdates(locationRequest, manager, Looper.getMainLooper())
        } else {
            listener.onLocationError(PermissionNoGrantError())
        }
    }

}
