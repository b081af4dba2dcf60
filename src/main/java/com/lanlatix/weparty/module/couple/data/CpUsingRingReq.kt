/*
 * Wraps one required ring goods id, serialized under the JSON key "ringGoodsId".
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

data class CpUsingRingReq(
    @SerializedName("ringGoodsId")
    val ringGoodsId: Int,
)
