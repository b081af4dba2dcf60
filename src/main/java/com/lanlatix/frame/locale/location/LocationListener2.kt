package com.lanlatix.frame.locale.location

import android.location.Location
import app.common.ApiError
import com.lanlatix.frame.frame.FrameEvent

interface LocationListener2 : FrameEvent {
    /**
     * Called when a location is available.
     *
     * @param location The location.
     */
    fun onLocation(location: Location)

    /**
     * Receives failures such as timeout, cancellation, denied permission or no location.
     */
    fun onLocationError(error: ApiError)
}
