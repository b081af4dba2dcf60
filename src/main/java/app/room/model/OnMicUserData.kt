/*
 * Pairs a uid with a UserInfo object, read from the JSON keys uid and userInfo.
 */
package app.room.model

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class OnMicUserData(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("userInfo")
    val userInfo: UserInfo,
)
