package com.lanlatix.weparty.module.game.data

import com.google.gson.annotations.SerializedName

/** Push SUPER_WINNER_CANCEL_NOTIFY: the roulette round of a room was called off. */
data class RouletteCancelNotify(
    @SerializedName("seqId")
    val seqId: Long,
    @SerializedName("roomId")
    val roomId: Long
)
