/*
 * Gson-serialized payload with a nullable callback_id and arbitrary data.
 */
package com.lanlatix.frame.game

import com.google.gson.annotations.SerializedName

data class SendToGameData(
    @SerializedName("callback_id")
    private var callbackId: String?,
    @SerializedName("data")
    private var data: Any
)
