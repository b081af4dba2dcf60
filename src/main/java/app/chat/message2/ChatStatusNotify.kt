/*
 * Holds a room status notice made of a room id, a manage operation code and a uid, read from JSON
 * through the named adapter; equality and hashing use all three values.
 */
package app.chat.message2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class ChatStatusNotify {
    /**
     * Only code inside the class can assign roomId, and none of the members here do.
     */
    @SerializedName("roomId")
    @Must
    var roomId: Long = 0
        private set

    @SerializedName("manageOp")
    @Must
    private var manageOp: Int = 0

    @SerializedName("uid")
    private var uid: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatStatusNotify) return false
        if (roomId != other.roomId) return false
        if (manageOp != other.manageOp) return false
        if (uid != other.uid) return false
        return true
    }

    /**
     * Uses the usual 31-multiplier mix; for example roomId 1, manageOp 2 and uid 3 give 1, then
     * 33, then 1026.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + manageOp.hashCode()
        result = 31 * result + uid.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatStatusNotify(roomId=$roomId, op=$manageOp, uid=$uid)"
    }
}
