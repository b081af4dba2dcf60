package com.lanlatix.weparty.module.party.data

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

/**
 * 活动状态信息: an activity's config with its creator, subscription and room state
 * (positional order as EditPartyActivity creates it; activityStatus is a PartyActivityStatus code).
 */
@Parcelize
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PartyActivityStatusInfo(
    @SerializedName("activityId")
    var activityId: Long,
    @SerializedName("configInfo")
    var configInfo: PartyActivityConfigInfo,
    @SerializedName("creatorId")
    var creatorId: Long,
    @SerializedName("creatorUid")
    var creatorUid: Long,
    @SerializedName("creatorNickName")
    var creatorNickName: String,
    @SerializedName("creatorImgUrl")
    var creatorImgUrl: String,
    @SerializedName("creatorGender")
    var creatorGender: Int,
    @SerializedName("numSubscribed")
    var numSubscribed: Long,
    @SerializedName("relatedRoomId")
    var relatedRoomId: Long,
    @SerializedName("roomOnline")
    var roomOnline: Long,
    @SerializedName("leftSeconds")
    var leftSeconds: Long,
    @SerializedName("subscribed")
    var subscribed: Boolean,
    @SerializedName("activityStatus")
    var activityStatus: Int,
    @SerializedName("activityCanUpdate")
    var activityCanUpdate: Boolean = false,
) : Parcelable
