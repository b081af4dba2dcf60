/*
 * Carries a treasure-gift notice about one user, with their avatar, nickname, uid, room, seqId and
 * reward level, read from JSON by Gson through the JsonAdapter factory. The JSON-backed fields are
 * read-only from outside, and seqId is private.
 */
package app.gift.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class TreasureGiftGlobalNotify {
    @SerializedName("avatar")
    lateinit var avatar: String
        private set

    @SerializedName("nickName")
    lateinit var nickName: String
        private set

    /**
     * 房间号码
     */
    @SerializedName("roomId")
    var roomId: Long = 0L
        private set

    @SerializedName("uid")
    var uid: Long = 0L
        private set

    /**
     * 序列号
     */
    @SerializedName("seqId")
    private var seqId: Long = 0L

    @SerializedName("rewardLevel")
    var rewardLevel: Int = 0
        private set

    /**
     * giftTotal has no SerializedName and is publicly settable. It is left out of equals, hashCode
     * and toString, so two notices that differ only in it are equal.
     */
    var giftTotal: Long = 0

    /**
     * avatar and nickName are lateinit, so comparing, hashing or printing a notice before both are
     * set throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TreasureGiftGlobalNotify) return false

        if (avatar != other.avatar) return false
        if (nickName != other.nickName) return false
        if (roomId != other.roomId) return false
        if (uid != other.uid) return false
        if (seqId != other.seqId) return false
        if (rewardLevel != other.rewardLevel) return false

        return true
    }

    override fun hashCode(): Int {
        var result = avatar.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + roomId.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + seqId.hashCode()
        result = 31 * result + rewardLevel.hashCode()
        return result
    }

    override fun toString(): String {
        return "TreasureGiftGlobalNotify(avatar=$avatar, nickName=$nickName, roomId=$roomId, uid=$uid, seqId=$seqId, rewardLevel=$rewardLevel)"
    }
}
