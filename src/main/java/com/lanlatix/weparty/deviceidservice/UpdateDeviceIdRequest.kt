/*
 * Holds the JSON body for the device-id update, and every field is a required non-null string.
 */
package com.lanlatix.weparty.deviceidservice

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName keys set the wire names, so renaming a property leaves the JSON unchanged.
 */
data class UpdateDeviceIdRequest(
    @SerializedName("deviceId") private val deviceId: String,
    @SerializedName("oldDeviceId") private val oldDeviceId: String,
    @SerializedName("platform") private val platform: String,
    @SerializedName("gaid") private val gaid: String,
    @SerializedName("androidId") private val androidId: String,
    @SerializedName("mac") private val mac: String,
    @SerializedName("normalDeviceInfo") private val normalDeviceInfo: String,
    @SerializedName("advanceDeviceInfo") private val advanceDeviceInfo: String
)
