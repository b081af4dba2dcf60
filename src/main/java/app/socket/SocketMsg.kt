package app.socket

import com.google.gson.annotations.SerializedName

/**
 * 消息体
 */
data class SocketMsg<T>(
    @SerializedName("uri")
    var uri: String,
    @SerializedName("data")
    var data: T
)
