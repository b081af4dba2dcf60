/*
 * One couple relationship record parsed from JSON, holding the relation id, member uids,
 * experience, level, status codes, and party and wedding times; getPartnerUid picks the other
 * member.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CoupleBaseUserInfo (
    @SerializedName("intimacyId")
    var intimacyId: String, //情侣id
    @SerializedName("intimacyCouples")
    var intimacyCouples: List<Long>, //情侣关系的两个人的id
    @SerializedName("exp")
    var exp: Long, //用户的exp数值
    @SerializedName("level")
    var level: Int,
    @SerializedName("createTime")
    var createTime: Long,
    @SerializedName("type")
    var type: Int,
    @SerializedName("status")
    var status: Int,
    @SerializedName("marriedStatus")
    var marriedStatus: Int,
    @SerializedName("partyStatus")
    var partyStatus: Int,
    @SerializedName("partyTime")
    var partyTime: Long,
    @SerializedName("weddingTime")
    var weddingTime: Long,
    @SerializedName("weddingNum")
    var weddingNum: Int
) {
    /**
     * 通过uid 获取partnerUid
     */
    fun getPartnerUid(uid: Long): Long {
        // Returns the first uid not equal to the given one, else 0; e.g. [5, 9] with 5 gives 9,
        // while [5], [5, 5] or an empty list give 0.
        return intimacyCouples.firstOrNull { it != uid } ?: 0L
    }
}
