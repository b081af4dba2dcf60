package app.socket

import com.google.gson.annotations.SerializedName

/**
 * 包装请求消息，添加额外的信息.
 */
data class SocketMsgWrapper<T>(
    @SerializedName("msg")
    val msg: SocketMsg<T>,
    @SerializedName("info")
    val info: HashMap<String, String>
)
