package app.game.model

import com.lanlatix.weparty.module.game.data.RedPacketGrabRecord
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 *  红包抢到人
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RedPacketGrabNotify(
    @SerializedName("seqId")
    var seqId: Long,
    @SerializedName("roomId")
    var roomId: Long,
    @SerializedName("newRecord")
    var newRecord: RedPacketGrabRecord,
    @SerializedName("graberUserInfo")
    @GsonNullable
    var grabberUserInfo: RoomUserInfo?,
    @SerializedName("packetSenderUserInfo")
    @GsonNullable
    var senderUserInfo: RoomUserInfo?,
)
