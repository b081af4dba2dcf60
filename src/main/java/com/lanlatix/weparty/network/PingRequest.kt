/*
 * Ping payload: an Int-keyed map of online status strings, serialized as userOnlineStatus, plus a
 * byte supportRtc flag.
 */
package com.lanlatix.weparty.network

import com.google.gson.annotations.SerializedName

data class PingRequest(
    @SerializedName("userOnlineStatus")
    val status: Map<Int, String>,
    @SerializedName("supportRtc")
    val supportRtc: Byte
) {
    override fun toString(): String {
        return "PingReq(status=$status, supportRtc=$supportRtc)"
    }
}
