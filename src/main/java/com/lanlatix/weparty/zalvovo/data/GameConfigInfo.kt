package com.lanlatix.weparty.zalvovo.data

import com.google.gson.annotations.SerializedName

/**
 * A web game's config as the game start notice gives it (GameStartNotify.toGameConfigInfo) and the game calls carry it
 * (GameConfigReq, CreateGameRes, StartGameData.gameConfig).
 */
data class GameConfigInfo(
    @SerializedName("gameType") val gameType: Int,
    @SerializedName("roomType") val roomType: Int,
    @SerializedName("gameMode") val gameMode: Int,
    @SerializedName("magicMode") val magicMode: Int,
    @SerializedName("maxPlayerCount") val maxPlayerCount: Int,
    @SerializedName("cocosRoomType") val cocosRoomType: Int,
    @SerializedName("operatorType") val operatorType: Int
)
