/*
 * Builds the request body for a room chat management operation, serialized by Gson under the keys
 * given. uid defaults to 0 and seqid to the creation time in milliseconds, so two requests built
 * at different moments compare unequal even with the same room and operation.
 */
package app.chat.message2

import com.google.gson.annotations.SerializedName

class ChatOperateReq (
    @SerializedName("roomId")
    private val roomId: Long,

    @SerializedName("manageOp")
    private val manageOp: Int,

    @SerializedName("uid")
    private val uid: Long = 0L,

    @SerializedName("seqid")
    private val seqId: Long = System.currentTimeMillis()
){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatOperateReq) return false

        if (roomId != other.roomId) return false
        if (manageOp != other.manageOp) return false
        if (uid != other.uid) return false
        if (seqId != other.seqId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        // manageOp is already an Int, so it goes into the hash as is.
        result = 31 * result + manageOp
        result = 31 * result + uid.hashCode()
        result = 31 * result + seqId.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatOperateReq(roomId=$roomId, op=$manageOp, uid=$uid, seqId=$seqId)"
    }
}
