/*
 * Carries a guard-treasure reward chat message, with the receiver, the box level and name, and the
 * rewards. It plugs into the chat list through the SpannedContent hooks for matching, emptiness
 * and equality. isSameAs is a looser test than equals.
 */
package app.chat.message2

import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

/**
 * 守护宝箱奖励消息
 */
class BrileLioGetRewardMsgContent(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("boxLevel")
    val boxLevel: Int,
    @SerializedName("boxName")
    val boxName: String,
    @SerializedName("rewardList")
    val rewardList: List<RewardDetailData>?
) : SpannedContent(MessageType.GUARD_TREASURE_REWARD) {

    /**
     * Ignores userName and compares reward lists only by size. Lists [A, B] and [C, D] match, and
     * two null lists match too.
     */
    override fun isSameAs(other: ChatContent?): Boolean {
        var e = other as? BrileLioGetRewardMsgContent ?: return false
        return uid == e.uid && boxLevel == e.boxLevel && boxName == e.boxName && (rewardList?.size == e.rewardList?.size)
    }

    /**
     * Always true, even when rewardList is null or empty.
     */
    override fun hasContent() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrileLioGetRewardMsgContent) return false

        if (uid != other.uid) return false
        if (userName != other.userName) return false
        if (boxLevel != other.boxLevel) return false
        if (boxName != other.boxName) return false
        if (rewardList != other.rewardList) return false

        return true
    }

    /**
     * Mixes the same five fields that equals checks, so equal messages hash equally; a null
     * rewardList adds 0.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + boxLevel
        result = 31 * result + boxName.hashCode()
        result = 31 * result + (rewardList?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "BrileLioGetRewardMsgContent ${super.toString()}"
}
