/*
 * Holds a room's queue of red packets as read from JSON by Gson, with the JSON keys fixed by
 * SerializedName and parsing routed through the JsonAdapter factory. Outside code can read roomId
 * and redPackets but not change them, and seqId is reachable only through equals, hashCode and
 * toString.
 */
package app.gift.model

import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class PacketQueueNotify {
    @SerializedName("seqId")
    private var seqId: Long = 0
    @SerializedName("roomID")
    var roomId: Long = 0
        private set
    @SerializedName("redPackets")
    lateinit var redPackets: List<TreasurePackageInfo>
        private set

    /**
     * redPackets is lateinit, so equals, hashCode and toString throw if parsing left it unset.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PacketQueueNotify) return false

        if (seqId != other.seqId) return false
        if (roomId != other.roomId) return false
        if (redPackets != other.redPackets) return false

        return true
    }

    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + redPackets.hashCode()
        return result
    }

    override fun toString(): String {
        return "PacketQueueNotify(seqId=$seqId, roomId=$roomId, packets=$redPackets)"
    }
}
