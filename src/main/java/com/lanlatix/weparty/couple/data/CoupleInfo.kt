package com.lanlatix.weparty.couple.data

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * The other user of one couple or friend relation, as the intimacy list gives it. Name, avatar and
 * short id come from the profile looked up by uid (setProfileValue).
 */
data class CoupleInfo(
    @SerializedName("uid") val uid: Long,
    @SerializedName("intimacyId") val intimacyId: String,
    @SerializedName("type") val type: Int,
    @SerializedName("level") val level: Int = 0,
    @SerializedName("intimacy") val intimacy: Long = 0,
    @SerializedName("stage") val stage: Int = 0,
    @SerializedName("bindTime") val bindTime: Long = 0,
    @SerializedName("online") val online: Long? = null,
    @SerializedName("onlineNotify") val onlineNotify: Boolean = false,
    @SerializedName("cardBg") val cardBg: String? = null,
    @SerializedName("pairAf") val pairAf: String? = null,
    @SerializedName("personalAf") val personalAf: String? = null
) {
    var name: String = ""
    var avatarUrl: String = ""
    var shortId: Long = 0

    /** The level badge's value: the intimacy reached. */
    val levelValue: Long
        get() = intimacy

    fun setProfileValue(profile: UserInfo?) {
        profile ?: return
        name = profile.name
        avatarUrl = profile.url
        shortId = profile.shortId
    }
}
