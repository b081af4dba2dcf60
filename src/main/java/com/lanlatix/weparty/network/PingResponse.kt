/*
 * Server reply to a ping, carrying an interval and an inRoomId. Both default to 0, and toString
 * prints them under the short name PingRes.
 */
package com.lanlatix.weparty.network

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PingResponse(
    @SerializedName("interval")
    var interval: Long = 0,
    @SerializedName("inRoomId")
    var inRoomId: Long = 0
) {
    override fun toString(): String {
        return "PingRes(interval=$interval, inRoomId=$inRoomId)"
    }
}
