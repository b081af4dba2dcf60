/*
 * Turns a nullable last-known location into listener calls: a null location is reported as
 * LocationNullError and any other location goes to onLocation.
 */
package com.lanlatix.frame.locale.location

import android.location.Location
import com.lanlatix.frame.locale.location.constant.LocationNullError

internal class LastLocationCallback(private val listener: LocationListener2) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location == null) {
            listener.onLocationError(LocationNullError())
        } else {
            listener.onLocation(location)
        }
    }

}
