/*
 * Defines the Gson-serialized envelope returned to web pages through the bridge: a code, a
 * message, a callback id and an optional payload. The defaults describe a success with no data,
 * and the nested enum supplies the code and message pairs.
 */
package com.lanlatix.weparty.webview.jsbridge.data

import com.google.gson.annotations.SerializedName

data class JSResponse<T>(
    @SerializedName("code")
    val code: Int = JSError.SUCCESS.code,
    @SerializedName("message")
    val message: String = JSError.SUCCESS.message,
    @SerializedName("callback_id")
    val callbackId: String = "",
    @SerializedName("data")
    val data: T? = null
) {

    /**
     * Each entry gives a response both its code and its message, so the two fields stay matched;
     * SUCCESS with code 0 is the default.
     */
    enum class JSError(val code: Int, val message: String) {
        SUCCESS(0, "success"),
        REQUEST_METHOD_NAME_NULL(1, "request method name is null"),
        CLIENT_NO_REGISTER_HANDLE_METHOD(2, "client no register handle method"),
        CLIENT_DENIED(3, "client denied"),
        CLIENT_HANDLE_REQUEST_DATA_TYPE_ERROR(4, "client handle request data type error"),
        CLIENT_HANDLE_REQUEST_DATA_PARSE_ERROR(5, "client handle request data parse error"),
        UNKNOWN_REQUEST_TYPE(6, "unknown request type"),
        CLIENT_UN_LOGIN(7, "client un login"),
        CLIENT_ERROR(8, "client error")
    }
}
