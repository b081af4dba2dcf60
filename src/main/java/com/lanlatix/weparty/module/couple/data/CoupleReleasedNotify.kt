/*
 * Carries a couple release notice: the profile of the user to be unbound, read from userInfo, and
 * the release type, read from type.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CoupleReleasedNotify(
    // 需要解绑的目标信息
    @SerializedName("userInfo")
    val coupleUserInfo: CoupleUserInfo,
    // 情侣解除类型
    @SerializedName("type")
    val coupleType: Int
)
