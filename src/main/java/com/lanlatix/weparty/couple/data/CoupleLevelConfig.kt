package com.lanlatix.weparty.couple.data

import com.google.gson.annotations.SerializedName

/**
 * The look of one couple level: card backgrounds, frames and medal (urls), and the local gradients and online
 * notice decoration (never sent by the server).
 */
data class CoupleLevelConfig(
    @SerializedName("level") val level: Int,
    @SerializedName("cpCardBg") val cpCardBg: String,
    @SerializedName("friendCardBg") val friendCardBg: String,
    @SerializedName("personalAf") val personalAf: String,
    @SerializedName("pairAf") val pairAf: String,
    @SerializedName("medal") val medal: String,
    @SerializedName("friendCardBgV2") val friendCardBgV2: String,
    @Transient var bgGradient: CoupleGradient? = null,
    @Transient var accentGradient: CoupleGradient? = null,
    @Transient var onlineNotifyDeco: String? = null
)
