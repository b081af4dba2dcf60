/*
 * Carries the server notification for users entering a room, decoded by Gson: room id, sequence
 * id, a map from Long keys to each user's RoomUserEnterAttr, an optional speed-up string and a
 * server timestamp. Every field is a mutable property with a default, so the class has a
 * no-argument constructor. equals, hashCode and toString cover all five fields.
 */
package app.roomuser

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
public class ServerRoomUserEnterNotify {
    @SerializedName("roomId")
    public var roomId: Long = 0L

    /**
     * Private and set only by deserialization, yet it still takes part in equals, hashCode and
     * toString.
     */
    @SerializedName("seqid")
    private var seqId: Long = 0L

    /**
     * Defaults to null. When present, map equality compares each RoomUserEnterAttr through its own
     * equals.
     */
    @SerializedName("enterUser")
    public var enterUser: Map<Long, RoomUserEnterAttr>? = null

    @SerializedName("roomSpeedUpInfo")
    @GsonNullable
    public var roomSpeedUpInfo: String? = null

    /**
     * Typed as a non-null Long, so its fallback is 0L rather than null.
     */
    @SerializedName("serverTs")
    @GsonNullable
    public var serverTs: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerRoomUserEnterNotify) return false
        if (roomId != other.roomId) return false
        if (seqId != other.seqId) return false
        if (enterUser != other.enterUser) return false
        if (roomSpeedUpInfo != other.roomSpeedUpInfo) return false
        if (serverTs != other.serverTs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + seqId.hashCode()
        result = 31 * result + (enterUser?.hashCode() ?: 0)
        result = 31 * result + (roomSpeedUpInfo?.hashCode() ?: 0)
        result = 31 * result + serverTs.hashCode()
        return result
    }

    override fun toString(): String {
        return "ServerRoomUserEnterNotify(roomId=$roomId, seqId=$seqId, enterUser=$enterUser, roomSpeedUpInfo=$roomSpeedUpInfo, serverTs=$serverTs)"
    }
}
