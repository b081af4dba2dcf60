/*
 * Carries a couple online notice: the partner's profile under userInfo and the room id under
 * roomId, both non-null.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CoupleOnlineNotify(
    // 情侣信息
    @SerializedName("userInfo")
    val coupleUserInfo: CoupleUserInfo,
    // 房间id
    @SerializedName("roomId")
    val roomId: Long,
)
