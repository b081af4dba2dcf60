/*
 * Wraps a caller's listener for a one-shot request: the first location or error cancels the
 * pending timeout, removes this wrapper from the manager's listeners, stops updates and then
 * forwards the result.
 */
package com.lanlatix.frame.locale.location

import android.location.Location
import app.common.ApiError
import com.lanlatix.frame.util.removeUiCallbacks
import kotlin.jvm.internal.Ref

internal class NewLocationListener(
    private val timeoutRef: Ref.ObjectRef<Runnable?>,
    private val manager: LocationManager,
    private val listener: LocationListener2
) : LocationListener2 {

    /**
     * Called when a location is available.
     *
     * @param location The location.
     */
    override fun onLocation(location: Location) {
        timeoutRef.element?.let {
            removeUiCallbacks(it)
        }
        manager.listeners.remove(this)
        // This stops updates for the whole manager, including any other listeners still waiting.
        manager.stopLocationUpdates()
        listener.onLocation(location)
    }


    override fun onLocationError(error: ApiError) {
        timeoutRef.element?.let {
            removeUiCallbacks(it)
        }
        manager.listeners.remove(this)
        manager.stopLocationUpdates()
        listener.onLocationError(error)
    }
}
