/*
 * Acts as the single LocationCallback given to the fused location client and passes its updates to
 * a shared ObserverList of LocationListener2 objects, which the request classes add themselves to
 * and remove themselves from. It also observes an activity lifecycle and detaches from it on
 * destroy.
 */
package com.lanlatix.frame.locale.location

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.util.collect.ObserverList
import com.lanlatix.frame.locale.location.constant.LocationUnAvailableError
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationManager : LocationCallback(), LifecycleObserver {
    var activity: FragmentActivity? = null
    var fusedClient: FusedLocationProviderClient? = null
    /**
     * Must be assigned before any callback arrives, since both overrides iterate it and an unset
     * lateinit throws.
     */
    lateinit var listeners: ObserverList<LocationListener2>
    fun stopLocationUpdates() {
        fusedClient?.removeLocationUpdates(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @CallSuper
    fun onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @CallSuper
    fun onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @CallSuper
    fun onDestroy() {
        // Unregisters from the lifecycle and drops the activity reference so the destroyed
        // activity is no longer held here.
        activity?.lifecycle?.removeObserver(this)
        activity = null
    }

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
        // Only the newest location in a batch is delivered; an empty batch notifies no one.
        locationResult.locations.lastOrNull()?.let { location ->
            listeners.forEach {
                it.onLocation(location)
            }
        }
    }

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        super.onLocationAvailability(locationAvailability)
        // Every listener gets its own LocationUnAvailableError; a switch back to available sends
        // nothing.
        if (!locationAvailability.isLocationAvailable) {
            listeners.forEach {
                it.onLocationError(LocationUnAvailableError())
            }
        }
    }

    companion object
}
