package com.lanlatix.weparty.share.data

import com.google.gson.annotations.SerializedName

/** A share the user made, told to the server by channel (the channel's name). */
data class ShareActionRequest(
    @SerializedName("channel")
    val channel: String
) {
    companion object {
        fun facebook() = ShareActionRequest("facebook")

        fun whatsapp() = ShareActionRequest("whatsapp")
    }
}
