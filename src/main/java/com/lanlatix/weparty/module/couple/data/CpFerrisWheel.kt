package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

// 情侣关系排行榜
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CpFerrisWheel(
    @GsonNullable
    @SerializedName("couples")
    val couples: List<CoupleUserInfo>?,
    @SerializedName("intimacyId")
    val intimacyId: String,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("rankScore")
    val rankScore: Long
)
