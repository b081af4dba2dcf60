/*
 * Holds couple and friend lists of CoupleUserInfo and a friendPosition number, and can also carry
 * a protect rank board.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Unlike the other fields, getCPProtectRankBoardRes has no SerializedName and defaults to null; as
 * a var, it can be filled in after parsing.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GetIntimacyInfoRes(
    @SerializedName("couples")
    @GsonNullable
    var couples: List<CoupleUserInfo>? = null,
    @SerializedName("friends")
    @GsonNullable
    var friends: List<CoupleUserInfo>? = null,
    @SerializedName("friendPosition")
    var friendPosition: Int = 0,
    var getCPProtectRankBoardRes: GetCPProtectRankBoardRes?=null
)
