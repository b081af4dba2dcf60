package com.lanlatix.weparty.module.party.data

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

/**
 * 活动配置信息
 */
@Parcelize
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PartyActivityConfigInfo(
    /**
     * 活动大类型
     */
    @SerializedName("activityType")
    var activityType: Int,
    /**
     * 活动开始时间
     */
    @SerializedName("activityStartupTime")
    var activityStartupTime: Long,
    /**
     * 活动持续时长
     */
    @SerializedName("activityDuration")
    var activityDuration: Long,
    /**
     * 活动主播封面
     */
    @SerializedName("activityCover")
    var activityCover: String,
    /**
     * 活动主播描述
     */
    @SerializedName("description")
    var description: String,
    /**
     * 标签
     */
    @SerializedName("topic")
    var topic: String,
    /**
     * banner
     */
    @SerializedName("banner")
    var banner: String,
    /**
     * true，发送通知给粉丝
     */
    @SerializedName("notifyFans")
    var notifyFans: Boolean,
) : Parcelable
