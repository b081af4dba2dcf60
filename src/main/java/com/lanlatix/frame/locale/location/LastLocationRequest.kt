/*
 * Runs after a permission check. When permission is granted, it asks the fused client for the last
 * known location and routes success, failure and cancellation to the listener; otherwise it
 * reports PermissionNoGrantError.
 */
package com.lanlatix.frame.locale.location

import com.lanlatix.frame.base.PermissionNoGrantError
import com.lanlatix.frame.locale.location.constant.LocationCancelError
import com.lanlatix.frame.locale.location.constant.LocationFailedError
import com.lanlatix.frame.locale.location.constant.LocationTimeoutError
import com.lanlatix.frame.util.postOnUiThreadDelayed

internal class LastLocationRequest(
    private val manager: LocationManager,
    private val listener: LocationListener2
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {

            // fusedClient must already be set on the manager, or the !! throws.
            val lastFn = manager.fusedClient!!.lastLocation.addOnSuccessListener(LastLocationCallback(listener))
            lastFn.addOnFailureListener {
                listener.onLocationError(LocationFailedError(it))
            }
            lastFn.addOnCanceledListener {
                listener.onLocationError(LocationCancelError())
            }
            // If the task is still incomplete 15000 ms later, the listener is also given
            // LocationTimeoutError.
            postOnUiThreadDelayed({
                if (!lastFn.isComplete) {
                    listener.onLocationError(LocationTimeoutError())
                }
            }, 1000 * 15)
        } else {
            listener.onLocationError(PermissionNoGrantError())
        }
    }

}
