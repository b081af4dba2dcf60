/*
 * Request body for Gson that pairs a peer uid with an integer type code.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class CpProposalImReq(
    @SerializedName("peerUid") val peerUid: Long,
    @SerializedName("type") val type: Int,
)
