/*
 * Carries a user's uid, nickname and avatar plus an optional config id, each mapped to the JSON
 * key of the same name.
 */
package app.room.model

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LotteryActivityBroadcastNotify(

    @SerializedName("uid")
    val uid: Long,

    @SerializedName("nickName")
    val nickName: String,

    @SerializedName("avatar")
    val avatar: String,

    @GsonNullable
    @SerializedName("adminActivityComponentConfigId")
    val adminActivityComponentConfigId: Long?,
)
