package com.lanlatix.weparty.module.game.data

import com.google.gson.annotations.SerializedName

/** A new roulette round of a room has started. */
data class RouletteRoundStartNotify(
    @SerializedName("seqId")
    val seqId: Long,
    @SerializedName("roomId")
    val roomId: Long
)
