package com.lanlatix.frame.googleservice

/**
 * Google Play services info.
 *
 * @property gaid A unique, user-resettable Google Play services ID for a device group.
 * @property trackingEnabled Whether ad tracking is enabled. `null` if unknown.
 */
data class GpsInfo(
    val gaid: String,
    val trackingEnabled: Boolean?
) {
    /**
     * The label reads GPSInfo rather than the class name.
     */
    override fun toString(): String {
        return "GPSInfo(gaid=$gaid, trackingEnabled=$trackingEnabled)"
    }
}
