/*
 * Gson-mapped broadcast payload with a user id, nickname and avatar; unlike the notify classes
 * beside it, it does not implement Notify.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class DailyRechargeRewardBroadcastNotify(
    @SerializedName("uid") var uid: Long,
    @SerializedName("nickName") var nickName: String,
    @SerializedName("avatar") var avatar: String,
)
