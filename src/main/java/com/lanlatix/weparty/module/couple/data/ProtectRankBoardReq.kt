/*
 * Request with a uid and a needCpInfo flag. Neither is nullable, so both are always sent.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class ProtectRankBoardReq(
    @SerializedName("needCpInfo") val needCpInfo: Boolean,
    @SerializedName("uid") val uid: Long,
)
