/*
 * Describes a protect rank board: whether a cp exists, the own rank entry, the ranked list of
 * guardians and the owner's user info.
 */
package com.lanlatix.weparty.module.couple.data

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The JSON key "rankList" fills guardianList. Every field is nullable, and hasCp defaults to
 * false, so a missing flag and an explicit false read the same.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GetCPProtectRankBoardRes(
    @SerializedName("hasCp")
    @GsonNullable
    val hasCp: Boolean? = false,
    @SerializedName("myRank")
    @GsonNullable
    val myRank: GuardListUserInfo?=null,
    @SerializedName("rankList")
    @GsonNullable
    val guardianList: List<GuardListUserInfo>?=null,
    @SerializedName("ownerUserInfo")
    @GsonNullable
    val ownerUserInfo: UserInfo? = null,
)
