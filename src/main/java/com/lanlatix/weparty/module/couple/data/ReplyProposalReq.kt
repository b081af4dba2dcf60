/*
 * Request body for answering a proposal, serialized by Gson under the keys agree and targetUid.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class ReplyProposalReq(
    // 是否同意
    @SerializedName("agree")
    val agree: Boolean,
    // 求婚目标UID
    @SerializedName("targetUid")
    val targetUid: Long
)
