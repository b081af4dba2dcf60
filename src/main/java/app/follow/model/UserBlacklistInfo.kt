package app.follow.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 黑名单用户信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserBlacklistInfo(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("url")
    val url: String
)
