/*
 * Proposal request with a goods id, target uid, weedingTime, an inUserPackage flag and a scene
 * code. Every property has an explicit SerializedName, so renaming a property leaves the wire keys
 * unchanged.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class ProposalReq(
    @SerializedName("goodsId") val goodsId: Int,
    @SerializedName("targetUid") val targetUid: Long,
    @SerializedName("weedingTime") val weedingTime: Long,
    @SerializedName("inUserPackage") val inUserPackage: Boolean,
    @SerializedName("scene") val scene: Int,
)
