package protocol

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a channel token request: the token the voice engine joins the room's channel with.
 */
data class ChannelTokenRes(
    @SerializedName("token")
    val token: String = ""
)
