/*
 * Holds the couple level configuration read from JSON: the level, the experience points, the daily
 * experience cap, and image resources for the card, level background, avatar frames and medal.
 * ExtReflectiveTypeAdapterFactory does the parsing, and each @SerializedName sets the JSON key.
 * The two avatar frame keys are read into properties with a couple prefix.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CoupleConfigInfo(
    @SerializedName("level")
    val level: Int = 0,// 等级
    @SerializedName("exp")
    val exp: Int = 0,// 经验值
    @SerializedName("expDailyLimit")
    val expDailyLimit: Int = 0,// 每日经验上限
    @SerializedName("coupleCardBg")
    val coupleCardBg: String,// 情侣名片背景
    @SerializedName("coupleLvBg")
    val coupleLvBg: String,// 情侣等级背景
    @SerializedName("personalAvatarFrame")
    val couplePersonalAvatarFrame: String,// 情侣个人头像装饰
    @SerializedName("pairAvatarFrame")
    val couplePairAvatarFrame: String,// 情侣双人头像装饰
    @SerializedName("coupleLevelMedal")
    val coupleLevelMedal: String,// 等级徽章
    @GsonNullable
    @SerializedName("friendCardBgV2")
    val friendCardBgV2: String? = null,// 闺蜜卡片背景
    @SerializedName("marryCardBg")
    val marryCardBg: String? = null,// 结婚卡片背景
    var notifyCardColor: CoupleColor? = null,// 通知卡片颜色
    var notifyBtnColor: CoupleColor? = null,// 通知卡片按钮颜色
    var notifyDeco: String? = null,// 通知卡片装饰
)
