/*
 * Wedding message payload with the couple's user list, a weddingTime and a roomId.
 */
package com.lanlatix.weparty.module.couple.data

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * cpUserInfo is nullable but, unlike the sibling models, carries no GsonNullable marker.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CpWeddingMessageContent(
    @SerializedName("cpUserInfo") var cpUserInfo: List<UserInfo>?,
    @SerializedName("weddingTime") var weddingTime: Long,
    @SerializedName("roomId") var roomId: Long
)
