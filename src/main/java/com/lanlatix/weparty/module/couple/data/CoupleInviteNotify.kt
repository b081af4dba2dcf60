/*
 * Carries a couple invite: the inviter's profile from key userInfo and the invite type from key
 * type.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CoupleInviteNotify(
    // 邀请者信息
    @SerializedName("userInfo")
    val inviterUserInfo: CoupleUserInfo,
    // 情侣邀请类型
    @SerializedName("type")
    val coupleType: Int
)
