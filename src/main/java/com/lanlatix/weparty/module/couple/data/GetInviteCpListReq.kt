/*
 * Request with a uid and an optional string searchUid. By default, Gson omits a null searchUid.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class GetInviteCpListReq(
    @SerializedName("uid") val uid: Long,
    @SerializedName("searchUid") val searchUid: String?,
)
