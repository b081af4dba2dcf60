/*
 * Carries one room's red-packet queue as a sequence id, a room ID and a list of RedPacketInfo.
 */
package app.room.model

import com.lanlatix.weparty.module.room.data.RedPacketInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The key is "roomID" with a capital D, so a payload keyed "roomId" would not match it.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomRedPacketQueueNotify(
    @SerializedName("seqId") val seqId: Long = 0L, //消息序列
    @SerializedName("roomID") val roomId: Long = 0L, //房间 ID
    @SerializedName("redPackets") val redPackets: List<RedPacketInfo> = emptyList(), //房间红包队列
)
