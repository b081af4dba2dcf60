/*
 * Gson request body carrying a device token under fixed JSON keys.
 */
package app.push

import com.google.gson.annotations.SerializedName

/**
 * seqId defaults to construction time in epoch milliseconds unless given explicitly.
 */
data class RegisterTokenReq(
    @SerializedName("deviceToken")
    private val deviceToken: String,
    @SerializedName("seqId")
    private val seqId: Long = System.currentTimeMillis()
)
