/*
 * Keeps the read offsets for one session under Gson names; no field has a default, so all three
 * must be given when it is built in Kotlin.
 */
package app.chat.message

import com.google.gson.annotations.SerializedName

data class LocalSessionInfo(
    // 会话id
    @SerializedName("sessionId")
    var sessionId: String,
    // 会话消息读取到的最新消息位置
    @SerializedName("sessionReadOffsetMessageId")
    var sessionReadOffsetMessageId: Long,
    // 会话官方1V1消息读取到的最新消息位置
    @SerializedName("official1V1ReadOffsetMessageId")
    var official1V1ReadOffsetMessageId: Long
)
