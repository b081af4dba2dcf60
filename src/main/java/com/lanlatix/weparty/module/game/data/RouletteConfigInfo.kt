package com.lanlatix.weparty.module.game.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Roulette config of a room's game (RouletteGameInfo.configInfo): the bet limit and the two rebates that the rule
 * dialog subtracts from the payout share.
 */
@Parcelize
data class RouletteConfigInfo(
    @SerializedName("limitNum")
    val limitNum: Int = 0,
    @SerializedName("officialRebate")
    val officialRebate: Float = 0f,
    @SerializedName("ownerRebate")
    val ownerRebate: Float = 0f
) : Parcelable
