/*
 * Gson-mapped notification for a packet grab in a room, carrying the new PackageGrabRecord and
 * optional RoomUserInfo for the grabber and the sender.
 */
package app.gift.model

import com.lanlatix.weparty.module.gift.data.PackageGrabRecord
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * ExtReflectiveTypeAdapterFactory parses this type. Both RoomUserInfo fields are marked
 * GsonNullable and default to null. The grabber field is bound to the JSON key graberUserInfo, so
 * renaming the property does not change parsing.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PacketGrabNotify(
    @SerializedName("seqId")
    val seqId: Long,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("newRecord")
    val newRecord: PackageGrabRecord,
    @SerializedName("graberUserInfo")
    @GsonNullable
    val grabberUserInfo: RoomUserInfo? = null,
    @SerializedName("packetSenderUserInfo")
    @GsonNullable
    val senderUserInfo: RoomUserInfo? = null
)
