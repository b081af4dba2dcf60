package com.lanlatix.weparty.gift.data

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.lanlatix.weparty.module.gift.data.PackageGrabRecord

/**
 * Someone grabbed from a room's gift treasure (TreasureGiftManager's grab notify; TreasureGiftComp puts it
 * into the room chat). Written from its callers: the field names are theirs, the JSON keys ours.
 */
data class GrabBoxGiftNotify(
    @SerializedName("roomId") val roomId: Long = 0,
    @SerializedName("record") val record: PackageGrabRecord? = null,
    @SerializedName("sender") val sender: RoomUserInfo? = null,
    @SerializedName("receiver") val receiver: RoomUserInfo? = null
)
