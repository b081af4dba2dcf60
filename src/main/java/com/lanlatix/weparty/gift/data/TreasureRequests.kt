package com.lanlatix.weparty.gift.data

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo

/** The grabs of a room's gift treasure packet. */
data class GrabRecordRequest(@SerializedName("uid") val uid: Long, @SerializedName("packetId") val packetId: String)

/** A grab from a gift treasure packet. */
data class GrabPacketRequest(@SerializedName("uid") val uid: Long, @SerializedName("packetId") val packetId: String)

/** The gift treasure packets open in a room. */
data class RoomPacketsRequest(@SerializedName("uid") val uid: Long)

/** The server's answer to RoomPacketsRequest. */
data class RoomPacketsRes(@SerializedName("packets") val packets: List<TreasurePackageInfo>? = null)

/** The server's answer to GrabRecordRequest: the packet and who grabbed what from it, as a grab's answer holds them. */
typealias GrabGiftTreasureResponse = com.lanlatix.weparty.module.gift.data.GrabGiftTreasureRes

/** A room's gift treasure queue changed (NEW_BOXGIFT push): the packets open now. */
data class NewBoxGiftNotify(
    @SerializedName("roomId") val roomId: Long = 0,
    @SerializedName("packets") val packets: List<TreasurePackageInfo> = emptyList(),
)
