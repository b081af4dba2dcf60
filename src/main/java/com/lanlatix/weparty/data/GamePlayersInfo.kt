package com.lanlatix.weparty.data

import com.google.gson.annotations.SerializedName

/** A player of a room's ludo game as the game-start push lists them; the avatar file is fetched for the board. */
data class GamePlayersInfo(
    @SerializedName("playerId")
    val playerId: Long,
    @SerializedName("playerAvatarUrl")
    var playerAvatarUrl: String,
    @SerializedName("playerAvatarPath")
    var playerAvatarPath: String = ""
)
