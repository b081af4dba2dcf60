/*
 * Generic Gson-mapped response envelope holding a backend business code, message, typed payload
 * and optional toast duration.
 */
package app.socket

import com.google.gson.annotations.SerializedName

/**
 * 消息返回体
 */
open class ApiResponse<T> {
    /**
     * 业务码，由后端提供
     *
     */
    @SerializedName("code")
    open var code: Int = 0

    /**
     * 接口返回信息
     *
     */
    @SerializedName("message")
    open var message: String? = null

    /**
     * 接口返回数据
     *
     */
    @SerializedName("data")
    var data: T? = null

    /**
     * toast展示时长
     *
     */
    @SerializedName("toastSeconds")
    var toastSeconds: Int? = null

    /**
     * The string form leaves out toastSeconds.
     */
    override fun toString(): String {
        return "code:$code, message:$message, data:${data}"
    }
}
