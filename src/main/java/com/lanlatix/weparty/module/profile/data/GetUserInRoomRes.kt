/*
 * Holds a sequence id and a map from user ids to room ids read from a Gson response, with equality
 * and hash covering both.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

class GetUserInRoomRes {
    /**
     * seqId has no public getter, yet it still takes part in equals and hashCode.
     */
    @SerializedName("seqId")
    private var seqId: Long = 0L

    @SerializedName("uid2Room")
    lateinit var uid2Room: Map<Long, Long>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetUserInRoomRes) return false

        if (seqId != other.seqId) return false
        if (uid2Room != other.uid2Room) return false

        return true
    }

    override fun hashCode(): Int {
        var result = seqId.hashCode()
        result = 31 * result + uid2Room.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetUserInRoomRes(seqId=$seqId, uid2Room=$uid2Room)"
    }


}
